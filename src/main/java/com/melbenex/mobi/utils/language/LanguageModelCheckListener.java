/*
 * Long-operation listener that checks language models once the operation finishes. It asks the
 * text-input API to validate the English pack. In the validation callback it unloads that model
 * and, if the pack is valid and the model then loads with predictions, refreshes the keyboard's
 * candidate view. Separately it walks the language switcher's locales and starts installing each
 * model language whose model cannot be loaded with predictions. Progress and exception reports are
 * ignored.
 */
package com.melbenex.mobi.utils.language;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.utils.ILongOperationListener;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;

import java.util.Locale;

class LanguageModelCheckListener implements ILongOperationListener {

    @Override
    public void onDone() {
        final TextInputAPI tiAPI = KiboTextInputAPI.getInstance();

        if (tiAPI != null) {
            tiAPI.validateLanguagePack(Language.fromString("en"),
                new TextInputAPI.ValidationResultListener() {
                    @Override
                    public void validationFinished(Language lang, boolean valid) {
                        // Unloaded whether or not validation passed; only a valid pack is loaded
                        // again below.
                        tiAPI.unloadModel(lang);

                        if (valid) {
                            if (tiAPI.makeSureModelIsLoadedAndHasPredictions(lang)) {

                                LatinIME latinIME = LatinIME.getInstance();

                                if (latinIME != null) {
                                    latinIME.postCandidateView(lang);
                                }
                            }
                        }
                    }
                });
        }

        // Runs right after validateLanguagePack returns, without waiting for its listener to fire.
        LatinIME latinIME = LatinIME.getInstance();
        if (latinIME != null) {
            Locale[] aLocales = latinIME.getLanguageSwitcher().getLocales();

            for (Locale locale : aLocales) {
                // The lowercased full locale string is the code used for status checks and
                // installation, e.g. Locale fr_FR gives "fr_fr".
                String lLangCode = locale.toString().toLowerCase();
                if (LatinIME.isHasModelLanguageStatus(lLangCode)) {
                    Language lang = Language.fromString(lLangCode);

                    if (!KiboTextInputAPI.getInstance().makeSureModelIsLoadedAndHasPredictions(lang)) {
                        LanguageUtils.installLanguage(lLangCode);
                    }
                }
            }
        }
    }

    @Override
    public void onException(Exception aException) {
    }

    @Override
    public void onProgress(int aProgress) {
    }
}
