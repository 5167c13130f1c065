// Stand-in for androidx.fragment.app.FragmentTransaction: a list of add/replace/remove/show/hide/attach/detach operations run on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    final FragmentManager mManager;
    final ArrayList<Object[]> mOps = new ArrayList<>();
    boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment f) {
        mOps.add(new Object[]{cmd, f});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    /**
     * Silently replaces an existing tag or container id, where the library throws
     * IllegalStateException when either would change.
     */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        if (tag != null) fragment.mTag = tag;
        if (containerViewId != 0) fragment.mContainerId = containerViewId;
        return op(ADD, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (tag != null) fragment.mTag = tag;
        fragment.mContainerId = containerViewId;
        return op(REPLACE, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    void run() {
        for (Object[] o : mOps) {
            Fragment f = (Fragment) o[1];
            switch ((Integer) o[0]) {
                case ADD:
                    mManager.addFragment(f);
                    break;
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) mManager.removeFragment(old);
                    }
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    mManager.removeFragment(f);
                    break;
                case HIDE:
                    mManager.showHide(f, true);
                    break;
                case SHOW:
                    mManager.showHide(f, false);
                    break;
                case DETACH:
                    mManager.detachFragment(f);
                    break;
                default:
                    mManager.attachFragment(f);
                    break;
            }
        }
    }

    private void checkCommit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    public int commit() {
        checkCommit();
        mManager.enqueue(this);
        return -1;
    }

    /**
     * Same as commit here, because commit never checks for saved state; the library's commit
     * throws IllegalStateException after onSaveInstanceState.
     */
    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        checkCommit();
        // Runs every pending transaction first, unlike the library, whose commitNow runs only this
        // one.
        mManager.execPendingActions();
        run();
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }
}
