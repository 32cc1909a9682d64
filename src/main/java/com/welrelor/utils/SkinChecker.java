package com.welrelor.utils;

import android.content.Context;

import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.PackageSkinDescriptor;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinType;

/**
 * Checks the active skin when the keyboard starts. The package receivers hear only what happens
 * while the app runs, so a package skin that is no longer a valid container is replaced by the
 * built-in skin. A skin not restored
 * yet needs no check: restoring already skips a missing package.
 */
public class SkinChecker {

    public static void init(final Context context) {
        final ContainerManager cm = ContainerManager.getInstance();
        ContainerManager.SkinListener check = new ContainerManager.SkinListener() {
            @Override
            public void onAttached(SkinDescriptor currentSkin) {
                if (currentSkin instanceof PackageSkinDescriptor
                        && !ContainerManager.isValidContainer(context, ((PackageSkinDescriptor) currentSkin).getPackageName())) {
                    cm.setActiveSkin(SkinType.DEFAULT.create(context, null));
                }
            }

            @Override
            public void onSkinInitialized(SkinDescriptor currentSkin) {
            }

            @Override
            public void onSkinChanged(SkinDescriptor oldSkin, SkinDescriptor newSkin) {
            }
        };
        // Adding a listener reports the current skin to it at once; nothing later is needed.
        cm.addSkinListener(check);
        cm.removeSkinListener(check);
    }
}
