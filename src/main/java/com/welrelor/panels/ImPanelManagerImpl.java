/*
 * Keeps an ordered list of attached panels, each recorded with its view and the container it was
 * placed in, and carries out the add and remove steps that a transaction runs on commit. Adding
 * attaches the panel, asks it for a view, puts a parentless view into the container and plays the
 * enter animation. Removing drops the entry, plays the exit animation, removes the view and then
 * detaches the panel. Animation resources may be view animations or animators, chosen by resource
 * type and wrapped behind one start interface. Queries such as visible rects, back clicks and
 * panel lookups walk the entries in the order the panels were added.
 */
package com.welrelor.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*package*/ class ImPanelManagerImpl<IMS extends InputMethodService>
        implements ImPanelManager<IMS>, ImPanelManagerInternal<IMS> {

    private static final String LOG_TAG = "ImPanelManagerImpl";

    private final IMS ims;
    private final ViewGroup contentView;
    /**
     * Attached panels in add order; back clicks and getPanel stop at the first match, so earlier
     * panels are asked first.
     */
    private final List<Entry> entries;

    /**
     * Set only by destroy; after that, beginTransaction throws.
     */
    private boolean destroyed;

    public IMS getIms() {
        return ims;
    }

    ImPanelManagerImpl(IMS ims, ViewGroup contentView) {
        this.ims = ims;
        this.contentView = contentView;
        this.entries = new ArrayList<>(2);
    }

    public void destroy() {
        // Empty options, so panels leave with no exit animation and no listener. The list is
        // copied because each remove deletes from entries while this loop is running.
        Options options = new Options();
        for (Entry entry : new ArrayList<Entry>(entries)) {
            remove(options, entry.panel);
        }
        destroyed = true;
    }

    @Override
    public ImPanelTransaction<IMS> beginTransaction() {
        if (destroyed) {
            throw new IllegalStateException();
        }
        return new ImPanelTransaction<>(this);
    }

    @Override
    public boolean getGlobalVisibleRect(Rect r) {
        // Stays null until some panel view is visible, which tells "nothing visible" apart from an
        // empty rect; in that case r is left untouched.
        Rect result = null;

        for (Entry entry : entries) {
            // A new Rect on each pass, because the first visible one becomes result and is then
            // grown by union; reusing it would overwrite the running total.
            Rect rect = new Rect();

            if (!entry.panelView.getGlobalVisibleRect(rect)) {
                continue;
            }

            if (result == null) {
                result = rect;
            } else {
                // Union gives the bounding box, e.g. (0,0,100,50) and (0,40,100,120) give
                // (0,0,100,120).
                result.union(rect);
            }
        }

        if (result == null) {
            return false;
        }

        r.set(result);
        return true;
    }

    @Override
    public boolean getGlobalContentRect(Rect r) {
        Rect result = null;

        for (Entry entry : entries) {

            // Panels that don't count towards content insets are skipped before their view is
            // measured.
            if (!entry.panel.isContentInsets()) {
                continue;
            }

            Rect rect = new Rect();

            if (!entry.panelView.getGlobalVisibleRect(rect)) {
                continue;
            }

            if (result == null) {
                result = rect;
            } else {
                result.union(rect);
            }
        }

        if (result == null) {
            return false;
        }

        r.set(result);
        return true;

    }

    @Override
    public boolean onBackClick() {
        // Panels are asked in add order, and the walk stops at the first that consumes the click,
        // so later panels are not asked.
        for (Entry entry : entries) {
            if (entry.panel.onBackClick()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public ImPanel<IMS> getPanel(Predicate<ImPanel<IMS>> predicate) {

        for (Entry entry : entries) {
            if (predicate.apply(entry.panel)) {
                return entry.panel;
            }
        }
        return null;
    }

    @Override
    public void add(Options options, ImPanel<IMS> panel) {

        addImpl(options, panel, contentView);
    }

    @Override
    public void add(Options options, ImPanel<IMS> panel, int containerId) {
        // The search covers the content view and its descendants; an id that isn't found fails
        // with the id as the message.
        ViewGroup container = contentView.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException(String.valueOf(containerId));
        }

        addImpl(options, panel, container);
    }

    private void addImpl(Options options, ImPanel<IMS> panel, ViewGroup container) {

        // Attach must come first: getContext and the other accessors throw until the manager is
        // set, and onCreateView or the default animation loaders may call them.
        panel.performAttach(this);
        View panelView = panel.onCreateView(getIms().getLayoutInflater(), container);

        // A view that already has a parent is left where it is.
        if (panelView.getParent() == null) {
            addView(container, panelView, panel, options.enterAnim, options.listener);
        }

        // The entry keeps the container that was passed in, and remove by container id matches on
        // it.
        entries.add(new Entry(container, panelView, panel));
    }

    @Override
    public void remove(Options options, ImPanel<IMS> panel) {
        removeImpl(options, new PanelEntryMatcher(panel));

    }

    @Override
    public void remove(Options options, int containerId) {
        removeImpl(options, new ContainerIdEntryMatcher(containerId));
    }

    private void removeImpl(Options options, EntryMatcher matcher) {
        // The iterator's remove lets matching entries be dropped during the walk; a container id
        // can match several entries, and all of them are removed.
        for (Iterator<Entry> i = entries.iterator(); i.hasNext(); ) {
            Entry entry = i.next();

            if (matcher.match(entry)) {
                i.remove();
                // The view is removed and the exit animation is loaded before performDetach,
                // because the default loaders reach the context through the manager, which detach
                // clears.
                removeView(entry.container, entry.panelView, entry.panel,
                        options.exitAnim, options.listener);
                entry.panel.performDetach();
            }
        }
    }

    abstract class EntryMatcher {
        abstract boolean match(Entry entry);
    }

    class PanelEntryMatcher extends EntryMatcher {

        final ImPanel<IMS> panel;

        PanelEntryMatcher(ImPanel<IMS> panel) {
            this.panel = panel;
        }

        @Override
        boolean match(Entry entry) {
            // Identity comparison: only the same panel instance matches.
            return (panel == entry.panel);
        }
    }

    class ContainerIdEntryMatcher extends EntryMatcher {

        final int containerId;

        ContainerIdEntryMatcher(int containerId) {
            this.containerId = containerId;
        }

        @Override
        boolean match(Entry entry) {
            // Panels added without a container id have the content view as their container, so its
            // id matches them.
            return (containerId == entry.container.getId());
        }
    }

    private void addView(ViewGroup parent, View view, ImPanel<IMS> panel, int animId,
                         WeakReference<AnimationEndListener> listener) {

        parent.addView(view);

        Anim anim = loadAnim(panel, animId,
                listener, AnimationEndListener.Action.ADD);
        // A zero or unknown id, an unsupported resource type or a loader returning null gives no
        // animation, and the view is then simply shown.
        if (anim != null) {
            anim.start(view);
        }

    }

    private void removeView(ViewGroup parent, View view, ImPanel<IMS> panel, int animId,
                            WeakReference<AnimationEndListener> listener) {
        // The animation is started while the view is still in its parent. The view is then removed
        // at once; an Animator's view is kept drawn until the Animator ends.
        Anim anim = loadAnim(panel, animId,
                listener, AnimationEndListener.Action.REMOVE);
        if (anim != null) {
            if (anim instanceof AnimAnimator) {
                // This must run after loadAnim, because loading an animator clears all of its
                // listeners, which would drop the end listener added here.
                keepDrawnUntilEnd(parent, view, ((AnimAnimator) anim).animator);
            }
            anim.start(view);
        }
        parent.removeView(view);
    }

    /**
     * startViewTransition keeps the view drawn in the parent after removeView; the end listener
     * releases it when the animator finishes.
     */
    private static void keepDrawnUntilEnd(final ViewGroup parent, final View view,
                                          Animator animator) {
        parent.startViewTransition(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.endViewTransition(view);
            }
        });
    }

    private Anim loadAnim(ImPanel<IMS> panel, int animId,
                          WeakReference<AnimationEndListener> listener, AnimationEndListener.Action action) {

        // Zero means no animation, the value left by setCustomAnimations(0, ...) or by
        // Options.clear.
        if (animId == 0) {
            return null;
        }

        String type;
        try {
            // The resource type name picks the loader: "anim" resources become view Animations and
            // "animator" resources become Animators.
            type = contentView.getResources().getResourceTypeName(animId);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        if ("anim".equals(type)) {
            Animation animation = panel.onCreateAnimation(animId);
            if (animation != null) {
                setEndAnimationListener(animation, listener, panel, action);
                return new AnimAnimation(animation);
            }

        } else if ("animator".equals(type)) {
            Animator animator = panel.onCreateAnimator(animId);
            if (animator != null) {
                setEndAnimationListener(animator, listener, panel, action);
                return new AnimAnimator(animator);
            }

        }

        return null;
    }

    private void setEndAnimationListener(Animation animation,
                                         final WeakReference<AnimationEndListener> listenerRef,
                                         final ImPanel<IMS> panel,
                                         final AnimationEndListener.Action action) {

        // The listener is checked twice. If it is already gone now, nothing is registered; if it
        // is collected while the animation runs, the end is ignored.
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }

        // setAnimationListener replaces any listener already set on the Animation the panel
        // returned.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationEndListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onAnimationEnd(panel, action);
                }
            }

        });

    }

    private void setEndAnimationListener(Animator animator,
                                         final WeakReference<AnimationEndListener> listenerRef,
                                         final ImPanel<IMS> panel,
                                         final AnimationEndListener.Action action) {

        // Listeners are cleared even when no end listener is given, so the animator carries only
        // those added here and by keepDrawnUntilEnd.
        animator.removeAllListeners();

        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationEndListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onAnimationEnd(panel, action);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });

    }

    /**
     * Hides whether the resource was a view Animation or an Animator, so add and remove start
     * either one the same way.
     */
    interface Anim {

        void start(View view);

    }

    static class AnimAnimation implements Anim {

        final Animation animation;

        public AnimAnimation(Animation animation) {
            this.animation = animation;
        }

        @Override
        public void start(View view) {
            view.startAnimation(animation);
        }

    }

    static class AnimAnimator implements Anim {

        final Animator animator;

        AnimAnimator(Animator animator) {
            this.animator = animator;
        }

        @Override
        public void start(View view) {
            // The target is set at start, so a loaded Animator is bound to the view it is started
            // on.
            animator.setTarget(view);
            animator.start();
        }

    }

    /**
     * One attached panel: the container it was added to, the view returned by onCreateView, and
     * the panel itself.
     */
    class Entry {

        final ViewGroup container;
        final View panelView;
        final ImPanel<IMS> panel;

        Entry(ViewGroup container, View panelView, ImPanel<IMS> panel) {
            this.container = container;
            this.panelView = panelView;
            this.panel = panel;
        }

    }

}
