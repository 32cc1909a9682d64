package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The GIF search field. It lives in the keyboard's own window, so the keyboard types into it
 * through the connection GifSearchButton.setInputConnection hands over. It is one line with the
 * search action, so the keyboard's enter key reaches the field's OnEditorActionListener as
 * IME_ACTION_SEARCH. Selection changes, which the system reports only for the app's focused
 * field, are passed to the keyboard given by setIme.
 */
public class GifEditText extends EditText {

    private InputMethodService ims;
    private int selStart;
    private int selEnd;

    public GifEditText(Context context) {
        super(context);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public void setIme(InputMethodService ims) {
        this.ims = ims;
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        // Called from the constructor too, before ims is set.
        if (ims != null)
            ims.onUpdateSelection(selStart, selEnd, start, end,
                    BaseInputConnection.getComposingSpanStart(getText()),
                    BaseInputConnection.getComposingSpanEnd(getText()));
        selStart = start;
        selEnd = end;
    }
}
