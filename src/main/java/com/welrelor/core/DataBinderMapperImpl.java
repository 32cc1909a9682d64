/*
 * Maps layout resource ids to binding classes for the layouts in this module, and back again.
 * getDataBinder turns an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/<name>_0" string, and only then builds
 * the matching binding. getLayoutId goes the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup, while convertBrIdToString names numeric binding ids from InnerBrLookup.
 * collectDependencies adds one more mapper from the base adapters library. Every table is filled
 * once in a static initializer and only read afterwards, so the lookup tables and the switch must
 * cover the same 21 layouts.
 */
package com.welrelor.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelor.core.databinding.AMainBindingImpl;
import com.welrelor.core.databinding.AdPanelBindingImpl;
import com.welrelor.core.databinding.DiscoveryNotificationPanelBindingImpl;
import com.welrelor.core.databinding.FSettingsHelpBindingImpl;
import com.welrelor.core.databinding.FSettingsKeyboardBindingImpl;
import com.welrelor.core.databinding.FSettingsLanguagesBindingImpl;
import com.welrelor.core.databinding.FSettingsMainBindingImpl;
import com.welrelor.core.databinding.FSettingsSkinsBindingImpl;
import com.welrelor.core.databinding.GifsPanelLayoutBindingImpl;
import com.welrelor.core.databinding.LoActOnboardingBindingImpl;
import com.welrelor.core.databinding.MagicWordAdItemBindingImpl;
import com.welrelor.core.databinding.MagicWordItemBindingImpl;
import com.welrelor.core.databinding.MagicWordPanelLayoutBindingImpl;
import com.welrelor.core.databinding.PaidStickerPackDetailsBindingImpl;
import com.welrelor.core.databinding.SettingsHelpItemBindingImpl;
import com.welrelor.core.databinding.SettingsMainItemBindingImpl;
import com.welrelor.core.databinding.SkinsPanelBindingImpl;
import com.welrelor.core.databinding.VStickersButtonBindingImpl;
import com.welrelor.core.databinding.VStickersItemImageBindingImpl;
import com.welrelor.core.databinding.VStickersItemTitleBindingImpl;
import com.welrelor.core.databinding.VStickersPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys run from 1 to 21 and serve as the switch labels in getDataBinder; they must
   * stay positive and distinct, because SparseIntArray.get returns 0 for a missing key and 0
   * therefore means "not one of ours".
   */
  private static final int LAYOUT_AMAIN = 1;

  private static final int LAYOUT_ADPANEL = 2;

  private static final int LAYOUT_DISCOVERYNOTIFICATIONPANEL = 3;

  private static final int LAYOUT_FSETTINGSHELP = 4;

  private static final int LAYOUT_FSETTINGSKEYBOARD = 5;

  private static final int LAYOUT_FSETTINGSLANGUAGES = 6;

  private static final int LAYOUT_FSETTINGSMAIN = 7;

  private static final int LAYOUT_FSETTINGSSKINS = 8;

  private static final int LAYOUT_GIFSPANELLAYOUT = 9;

  private static final int LAYOUT_LOACTONBOARDING = 10;

  private static final int LAYOUT_MAGICWORDADITEM = 11;

  private static final int LAYOUT_MAGICWORDITEM = 12;

  private static final int LAYOUT_MAGICWORDPANELLAYOUT = 13;

  private static final int LAYOUT_PAIDSTICKERPACKDETAILS = 14;

  private static final int LAYOUT_SETTINGSHELPITEM = 15;

  private static final int LAYOUT_SETTINGSMAINITEM = 16;

  private static final int LAYOUT_SKINSPANEL = 17;

  private static final int LAYOUT_VSTICKERSBUTTON = 18;

  private static final int LAYOUT_VSTICKERSITEMIMAGE = 19;

  private static final int LAYOUT_VSTICKERSITEMTITLE = 20;

  private static final int LAYOUT_VSTICKERSPANEL = 21;

  /**
   * Keyed by the R.layout ids, which are large resource integers, and valued by the small local
   * keys above; the initial capacity of 21 equals the number of entries put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each R.layout id is registered once; a layout missing here never reaches the switch, and
    // getDataBinder returns null for it even when the switch has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_main, LAYOUT_AMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_panel, LAYOUT_ADPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_notification_panel, LAYOUT_DISCOVERYNOTIFICATIONPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings_help, LAYOUT_FSETTINGSHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings_keyboard, LAYOUT_FSETTINGSKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings_languages, LAYOUT_FSETTINGSLANGUAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings_main, LAYOUT_FSETTINGSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_settings_skins, LAYOUT_FSETTINGSSKINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gifs_panel_layout, LAYOUT_GIFSPANELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lo_act_onboarding, LAYOUT_LOACTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_word_ad_item, LAYOUT_MAGICWORDADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_word_item, LAYOUT_MAGICWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_word_panel_layout, LAYOUT_MAGICWORDPANELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paid_sticker_pack_details, LAYOUT_PAIDSTICKERPACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_help_item, LAYOUT_SETTINGSHELPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_main_item, LAYOUT_SETTINGSMAINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skins_panel, LAYOUT_SKINSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_stickers_button, LAYOUT_VSTICKERSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_stickers_item_image, LAYOUT_VSTICKERSITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_stickers_item_title, LAYOUT_VSTICKERSITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_stickers_panel, LAYOUT_VSTICKERSPANEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered in the table yields the SparseIntArray default of 0, which skips the
    // whole block and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required for every registered layout: a null tag throws before the switch, so
      // an untagged view fails even when its layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AMAIN: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the IllegalArgumentException instead of causing a
          // ClassCastException.
          if("layout/a_main_0".equals(tag)) {
            return new AMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for a_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADPANEL: {
          if("layout/ad_panel_0".equals(tag)) {
            return new AdPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERYNOTIFICATIONPANEL: {
          if("layout/discovery_notification_panel_0".equals(tag)) {
            return new DiscoveryNotificationPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_notification_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FSETTINGSHELP: {
          if("layout/f_settings_help_0".equals(tag)) {
            return new FSettingsHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for f_settings_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FSETTINGSKEYBOARD: {
          if("layout/f_settings_keyboard_0".equals(tag)) {
            return new FSettingsKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for f_settings_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FSETTINGSLANGUAGES: {
          if("layout/f_settings_languages_0".equals(tag)) {
            return new FSettingsLanguagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for f_settings_languages is invalid. Received: " + tag);
        }
        case  LAYOUT_FSETTINGSMAIN: {
          if("layout/f_settings_main_0".equals(tag)) {
            return new FSettingsMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for f_settings_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FSETTINGSSKINS: {
          if("layout/f_settings_skins_0".equals(tag)) {
            return new FSettingsSkinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for f_settings_skins is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFSPANELLAYOUT: {
          if("layout/gifs_panel_layout_0".equals(tag)) {
            return new GifsPanelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gifs_panel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOACTONBOARDING: {
          if("layout/lo_act_onboarding_0".equals(tag)) {
            return new LoActOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lo_act_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_MAGICWORDADITEM: {
          if("layout/magic_word_ad_item_0".equals(tag)) {
            return new MagicWordAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for magic_word_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAGICWORDITEM: {
          if("layout/magic_word_item_0".equals(tag)) {
            return new MagicWordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for magic_word_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAGICWORDPANELLAYOUT: {
          if("layout/magic_word_panel_layout_0".equals(tag)) {
            return new MagicWordPanelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for magic_word_panel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PAIDSTICKERPACKDETAILS: {
          if("layout/paid_sticker_pack_details_0".equals(tag)) {
            return new PaidStickerPackDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paid_sticker_pack_details is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSHELPITEM: {
          if("layout/settings_help_item_0".equals(tag)) {
            return new SettingsHelpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_help_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSMAINITEM: {
          if("layout/settings_main_item_0".equals(tag)) {
            return new SettingsMainItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_main_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SKINSPANEL: {
          if("layout/skins_panel_0".equals(tag)) {
            return new SkinsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for skins_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_VSTICKERSBUTTON: {
          if("layout/v_stickers_button_0".equals(tag)) {
            return new VStickersButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_stickers_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VSTICKERSITEMIMAGE: {
          if("layout/v_stickers_item_image_0".equals(tag)) {
            return new VStickersItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_stickers_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VSTICKERSITEMTITLE: {
          if("layout/v_stickers_item_title_0".equals(tag)) {
            return new VStickersItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_stickers_item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VSTICKERSPANEL: {
          if("layout/v_stickers_panel_0".equals(tag)) {
            return new VStickersPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_stickers_panel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; every registered id either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it must be non-null for a registered layout even
      // though control then falls to the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from unboxing a null Integer, which would throw
    // NullPointerException; 0 is returned instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only on first access to sKeys, so the name table is built
   * lazily by the first convertBrIdToString call. Ids 0 to 8 are dense, and 0 is "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "background");
      sKeys.put(2, "dividerColor");
      sKeys.put(3, "icon");
      sKeys.put(4, "sm");
      sKeys.put(5, "summary");
      sKeys.put(6, "textColor");
      sKeys.put(7, "title");
      sKeys.put(8, "ui");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are the R.layout
   * ids from INTERNAL_LAYOUT_ID_LOOKUP; if the three drift apart, getLayoutId can return an id
   * whose tag getDataBinder rejects. An initial capacity of 21 rounds to a table of 32 with a
   * resize threshold of 24, so the 21 entries fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/a_main_0", com.welrelor.core.R.layout.a_main);
      sKeys.put("layout/ad_panel_0", com.welrelor.core.R.layout.ad_panel);
      sKeys.put("layout/discovery_notification_panel_0", com.welrelor.core.R.layout.discovery_notification_panel);
      sKeys.put("layout/f_settings_help_0", com.welrelor.core.R.layout.f_settings_help);
      sKeys.put("layout/f_settings_keyboard_0", com.welrelor.core.R.layout.f_settings_keyboard);
      sKeys.put("layout/f_settings_languages_0", com.welrelor.core.R.layout.f_settings_languages);
      sKeys.put("layout/f_settings_main_0", com.welrelor.core.R.layout.f_settings_main);
      sKeys.put("layout/f_settings_skins_0", com.welrelor.core.R.layout.f_settings_skins);
      sKeys.put("layout/gifs_panel_layout_0", com.welrelor.core.R.layout.gifs_panel_layout);
      sKeys.put("layout/lo_act_onboarding_0", com.welrelor.core.R.layout.lo_act_onboarding);
      sKeys.put("layout/magic_word_ad_item_0", com.welrelor.core.R.layout.magic_word_ad_item);
      sKeys.put("layout/magic_word_item_0", com.welrelor.core.R.layout.magic_word_item);
      sKeys.put("layout/magic_word_panel_layout_0", com.welrelor.core.R.layout.magic_word_panel_layout);
      sKeys.put("layout/paid_sticker_pack_details_0", com.welrelor.core.R.layout.paid_sticker_pack_details);
      sKeys.put("layout/settings_help_item_0", com.welrelor.core.R.layout.settings_help_item);
      sKeys.put("layout/settings_main_item_0", com.welrelor.core.R.layout.settings_main_item);
      sKeys.put("layout/skins_panel_0", com.welrelor.core.R.layout.skins_panel);
      sKeys.put("layout/v_stickers_button_0", com.welrelor.core.R.layout.v_stickers_button);
      sKeys.put("layout/v_stickers_item_image_0", com.welrelor.core.R.layout.v_stickers_item_image);
      sKeys.put("layout/v_stickers_item_title_0", com.welrelor.core.R.layout.v_stickers_item_title);
      sKeys.put("layout/v_stickers_panel_0", com.welrelor.core.R.layout.v_stickers_panel);
    }
  }
}
