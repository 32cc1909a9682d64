package com.welrelor.panels;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Base for panels shown by an ImPanelManager. A panel counts as attached from performAttach to
 * performDetach. The context accessors throw outside that window.
 */
public class ImPanel<IMS extends InputMethodService> {

    private ImPanelManager<IMS> panelManager;

    public boolean isAttached() {
        return (panelManager != null);
    }

    public ImPanelManager<IMS> getPanelManager() {

        // Throws when detached, so getIms, getContext and getResources fail before attach and
        // after detach.
        if (panelManager == null) {
            throw new IllegalStateException();
        }

        return panelManager;
    }

    public IMS getIms() {
        return getPanelManager().getIms();
    }

    public Context getContext() {
        return getPanelManager().getIms();
    }

    public Resources getResources() {
        return getPanelManager().getIms().getResources();
    }

    final void performAttach(ImPanelManager<IMS> panelManager) {
        // The manager is set before onAttach, so the callback can already use getContext and
        // getResources.
        this.panelManager = panelManager;
        onAttach(panelManager);
    }

    final void performDetach() {
        // The manager is cleared before onDetach, so the context accessors throw inside onDetach.
        this.panelManager = null;
        onDetach();
    }

    /**
     * View that is used by the panel. If it has no parent yet, the panel manager adds it to the
     * container.
     *
     * @param inflater  the layout inflater of the input method service
     * @param container the view group the panel view will be placed in
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // By default this is an empty View built on the container's context.
        return new View(container.getContext());
    }

    /**
     * Load an animation.
     *
     * @param animId the resource ID of the animation set on the transaction
     * @return the animation to play, or null for none
     */
    public Animation onCreateAnimation(int animId) {
        return AnimationUtils.loadAnimation(getContext(), animId);
    }

    /**
     * Load an animator.
     * <p/>
     * This is used for attach and detach animations.
     *
     * @param animatorId the resource ID of the animator set on the transaction
     * @return the animator to play, or null for none
     */
    public Animator onCreateAnimator(int animatorId) {
        return AnimatorInflater.loadAnimator(getContext(), animatorId);
    }

    /**
     * @return true if this panel's visible area counts towards the content rect of the panel
     * manager. False otherwise.
     */
    public boolean isContentInsets() {
        // The default keeps this panel out of getGlobalContentRect.
        return false;
    }

    public void onAttach(ImPanelManager<IMS> panelManager) {
    }

    /**
     * Called when you are removed from the panel manager. Clear any stale references to
     * internal framework components for memory safety.
     */
    public void onDetach() {
    }

    /**
     * @return true if the back button click was consumed by this panel
     */
    public boolean onBackClick() {
        return false;
    }

    public void onEnterAnimationEnd() {
    }

}
