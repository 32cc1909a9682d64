/*
 * A language checkbox preference that also reports the state of that language's dictionary
 * download. Each bind reads the "languageCode" extra, looks up its download status in MainDBAPI,
 * and writes a summary of downloading, installed or failed. When the stored retry code is
 * LDR_FAULT it also shows a retry button. Tapping retry resets the code to LDR_NOTHING, starts the
 * install through LanguageUtils and calls notifyChanged, so the row is bound again with the new
 * status.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.downloading.LanguageDownloadRetry;
import com.melbenex.mobi.downloading.LanguageDownloadingStatus;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.welrelor.core.R;
import com.melrizo.textinput.Language;

import java.util.HashMap;

public class SyncStateCheckBoxPreference extends CheckBoxPreference {

    private HashMap<String,Boolean> mAllLang;
    private CheckBox mCheckBoxLang;
    private View mRetryButton;
    String mLanguageCode;

    public SyncStateCheckBoxPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_widget_sync_toggle);
        mAllLang = new HashMap<>();
    }

    public SyncStateCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_sync_toggle);
    }

    public String getLanguageCode() {
        return getExtras().getString("languageCode");
    }

    /**
     * Returns an empty string when the box is unchecked. Otherwise a download in progress comes
     * first; after that, only LDR_NOTHING counts as installed, and any other retry code counts as
     * failed.
     */
    private String languageDownloadingStatusMessage(LanguageDownloadingStatus aStatus) {

        if (!isChecked()) {
            return "";
        }

        Resources resources = StaticContext.getContext().getResources();

        if (aStatus.isDownloading()) {
            return resources.getString(R.string.downloading);
        } else {
            if (aStatus.getRetryCode() == LanguageDownloadRetry.LDR_NOTHING) {
                return resources.getString(R.string.dictionary_installed);
            }
            else {
                return resources.getString(R.string.dictionary_download_failed);
            }
        }
    }

    @Override
    public void onBindView(View aView) {

        mCheckBoxLang = (CheckBox)aView.findViewById(R.id.chkLanguageEnable);

        mRetryButton = aView.findViewById(R.id.btn_retry);
        mRetryButton.setFocusable(false);

        // mLanguageCode holds the code as parsed by Language, while the status lookup and the
        // install use the raw extra string.
        mLanguageCode = Language.fromString(getExtras().getString("languageCode")).code;

        LanguageDownloadingStatus langDownloadingStat =
                MainDBAPI.getInstance().getLanguageDownloadingStatus(getExtras().getString("languageCode"));
        // A checked language with no stored status is treated as installed with nothing to retry.
        // An unchecked language may keep a null status; the retry check below reads the status
        // only when the box is checked.
        if(langDownloadingStat == null && isChecked())
            langDownloadingStat = new LanguageDownloadingStatus(mLanguageCode,LanguageDownloadRetry.LDR_NOTHING,false);

        // The summary is set before super.onBindView so the base class binds the new text.
        // Languages with neither a basic nor a skate model get an empty summary.
        setSummary(isChecked() && hasModel(mLanguageCode) ? languageDownloadingStatusMessage(langDownloadingStat) : "");

        super.onBindView(aView);
        // The checkbox from the custom widget layout is synced by hand with the preference's
        // checked state.
        mCheckBoxLang.setChecked(isChecked());

        // retry code 1024 offers a manual retry of the download
        if(mCheckBoxLang.isChecked() && langDownloadingStat.getRetryCode() == LanguageDownloadRetry.LDR_FAULT ) {
            mRetryButton.setVisibility(View.VISIBLE);
            mRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainDBAPI.getInstance().setLanguageRetryCode(mLanguageCode, LanguageDownloadRetry.LDR_NOTHING);
                    startToDownloadLanguage();
                    notifyChanged();
                }
            });
        }
        else
            mRetryButton.setVisibility(View.GONE);

    }

    public void startToDownloadLanguage(){
        LanguageUtils.installLanguage(getExtras().getString("languageCode"));
    }

    @SuppressWarnings("unchecked")
    public void setAllLang(HashMap aLang){
        // The raw HashMap is stored without a type check, and notifyChanged rebinds the row.
        mAllLang = aLang;
        notifyChanged();
    }

    public boolean hasModel(String aLanguageCode) {
        // A language counts as having a model when it is a basic or skate model language. A
        // testing language counts only while the matching LANG_TESTING flag is true. The ternaries
        // return the condition itself.
        boolean hasBasicModel = ((LanguageUtils.isModelLanguage(aLanguageCode) ||
                (LanguageUtils.isTestingModelLanguage(aLanguageCode) && LanguageUtils.LANG_TESTING_MODEL_VERSION))
                ? true : false);
        boolean hasSkateModel = ((LanguageUtils.isSkateModelLanguage(aLanguageCode) ||
                (LanguageUtils.isTestingSkateLanguage(aLanguageCode) && LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION))
                ? true : false);

        return hasBasicModel || hasSkateModel;
    }

    public void update() {
        notifyChanged();
    }
}
