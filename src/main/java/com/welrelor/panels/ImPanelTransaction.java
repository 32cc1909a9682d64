package com.welrelor.panels;

import android.inputmethodservice.InputMethodService;

import java.lang.ref.WeakReference;

/**
 * Queues operations and runs them in order on commit. Options are read at commit time, so
 * setCustomAnimations and setAnimationEndListener apply to every queued operation, whenever they
 * were called.
 */
public class ImPanelTransaction<IMS extends InputMethodService> {

    protected final ImPanelManagerInternal<IMS> manager;
    protected final ImPanelManagerInternal.Options options;

    /**
     * Singly linked queue. head and tail are both null when it is empty.
     */
    private Operation head;
    private Operation tail;

    public ImPanelTransaction(ImPanelManagerInternal<IMS> manager) {
        this.manager = manager;
        this.options = new ImPanelManagerInternal.Options();
    }

    private void add(Operation operation) {
        // For an empty queue the operation becomes both head and tail.
        if (tail == null) {
            head = operation;
            tail = operation;
        } else {
            tail.next = operation;
            tail = operation;
        }
    }

    public ImPanelTransaction<IMS> add(final ImPanel<IMS> panel) {

        add(new Operation() {

            @Override
            public void run() {
                manager.add(options, panel);
            }

        });

        return this;
    }

    public ImPanelTransaction<IMS> add(final ImPanel<IMS> panel, final int containerId) {

        add(new Operation() {

            @Override
            public void run() {
                manager.add(options, panel, containerId);
            }

        });

        return this;
    }

    /**
     * Replace a panel.
     *
     * @param panel       panel to place in the specified container
     * @param containerId container whose panels are removed before adding the new one
     * @return this transaction
     */
    public ImPanelTransaction<IMS> replace(final ImPanel<IMS> panel, final int containerId) {

        add(new Operation() {

            @Override
            public void run() {
                // Removal runs first with exitAnim, then the add with enterAnim. Both report to
                // the same listener, with REMOVE and ADD.
                manager.remove(options, containerId);
                manager.add(options, panel, containerId);
            }

        });

        return this;
    }

    /**
     * @param panel panel to remove
     * @return this transaction
     */
    public ImPanelTransaction<IMS> remove(final ImPanel<IMS> panel) {

        add(new Operation() {

            @Override
            public void run() {
                manager.remove(options, panel);
            }

        });

        return this;
    }

    /**
     * @param containerId containerId with a panel to remove
     * @return this transaction
     */
    public ImPanelTransaction<IMS> remove(final int containerId) {

        add(new Operation() {

            @Override
            public void run() {
                manager.remove(options, containerId);
            }

        });

        return this;
    }

    /**
     * Set the animations played when panels are added and removed.
     *
     * @param enterAnim a resource identifier of an animation or animator resource to use for
     *                  enter-animations, or a value of 0 for no animation.
     * @param exitAnim  a resource identifier of an animation or animator resource to use for
     *                  exit-animations, or a value of 0 for no animation.
     * @return this transaction
     */
    public ImPanelTransaction<IMS> setCustomAnimations(int enterAnim,
                                                       int exitAnim) {

        options.enterAnim = enterAnim;
        options.exitAnim = exitAnim;

        return this;
    }

    /**
     * Register listener to track the end of the animations set above. The listener is held weakly.
     *
     * @param listener listener to notify, or null to clear it
     * @return this transaction
     */
    public ImPanelTransaction<IMS> setAnimationEndListener(AnimationEndListener listener) {

        if (listener == null) {
            options.listener = null;
        } else {
            // Only a weak reference is kept. A listener not held elsewhere may be collected before
            // its animation ends and then gets no call.
            options.listener = new WeakReference<>(listener);
        }

        return this;
    }

    public void commit() {
        // Runs on the calling thread. If an operation throws, the ones after it do not run and the
        // queue is not cleared.
        Operation operation = head;

        while (operation != null) {
            operation.run();
            operation = operation.next;
        }

        // Reset after running. A later commit on this transaction runs only newly queued
        // operations, with default options.
        head = null;
        tail = null;
        options.clear();

    }

    /*package*/ static abstract class Operation implements Runnable {

        /**
         * Link to the following queued operation, or null at the tail.
         */
        Operation next;

    }

}
