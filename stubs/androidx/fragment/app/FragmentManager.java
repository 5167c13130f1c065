// Stand-in for androidx.fragment.app.FragmentManager: holds an activity's (or a fragment's child) fragments, runs their lifecycle and places their views.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    FragmentActivity mHost;
    final Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mExecuting;
    private final Runnable mExecCommit = this::execPendingActions;

    FragmentManager(FragmentActivity host) {
        mHost = host;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        for (Fragment f : mActive) if (tag.equals(f.mTag)) return f;
        return null;
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    boolean execPendingActions() {
        // A nested call returns false here, whereas the library's executePendingTransactions
        // throws IllegalStateException while transactions are already running.
        if (mExecuting || mPending.isEmpty()) return false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) mPending.remove(0).run();
        } finally {
            mExecuting = false;
        }
        return true;
    }

    void addFragment(Fragment f) {
        // A fragment added twice is accepted silently, unlike the library, which throws
        // IllegalStateException for a fragment that is already added.
        if (!mActive.contains(f)) mActive.add(f);
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        f.mRemoving = false;
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        mActive.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        moveToState(f, Fragment.INITIALIZING);
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Math.min(mCurState, Fragment.CREATED));
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        moveToState(f, mCurState);
    }

    void showHide(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    ViewGroup findContainer(int id) {
        View v = null;
        if (mParent != null && mParent.mView != null) v = mParent.mView.findViewById(id);
        if (v == null && mHost != null) v = mHost.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    void moveAll(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, state);
        for (Fragment f : new ArrayList<>(mActive)) if (f.mDetached) moveToState(f, Math.min(state, Fragment.CREATED));
    }

    void dispatch(int state) {
        execPendingActions();
        moveAll(state);
        execPendingActions();
    }

    void moveToState(Fragment f, int target) {
        if (f.mRemoving) target = Fragment.INITIALIZING;
        else if (f.mDetached) target = Math.min(target, Fragment.CREATED);
        target = Math.min(target, mCurState);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.mHost = mHost;
                    f.onAttach((android.content.Context) mHost);
                    // savedInstanceState is always null here and onSaveInstanceState is never
                    // called, so no fragment or view state survives recreation as it would in the
                    // library.
                    f.onCreate(null);
                    f.mState = Fragment.CREATED;
                    f.mLifecycle.setCurrentState(Lifecycle.State.CREATED);
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(Fragment.CREATED);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        container = findContainer(f.mContainerId);
                        // A missing container is only logged and the view is created without one;
                        // the library throws IllegalArgumentException here.
                        if (container == null) Log.w("FragmentManager", "No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                    }
                    f.mContainer = container;
                    View v = f.onCreateView(f.onGetLayoutInflater(null), container, null);
                    f.mView = v;
                    if (v != null) {
                        if (container != null && v.getParent() == null) container.addView(v);
                        if (f.mHidden) v.setVisibility(View.GONE);
                        f.onViewCreated(v, null);
                    }
                    f.onActivityCreated(null);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(Fragment.ACTIVITY_CREATED);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    f.mLifecycle.setCurrentState(Lifecycle.State.STARTED);
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(Fragment.STARTED);
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    f.mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
                    if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(Fragment.RESUMED);
                    break;
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(f.mState - 1);
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    f.mLifecycle.setCurrentState(Lifecycle.State.STARTED);
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.mState = Fragment.ACTIVITY_CREATED;
                    f.mLifecycle.setCurrentState(Lifecycle.State.CREATED);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup && f.mView.getParent() == f.mContainer) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mState = Fragment.INITIALIZING;
                    f.mLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
                    f.mHost = null;
                    if (f.mRemoving) {
                        f.mFragmentManager = null;
                        f.mChildFragmentManager = null;
                    }
                    break;
            }
        }
    }

}
