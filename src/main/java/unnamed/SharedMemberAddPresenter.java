package unnamed;

import android.app.Activity;

import com.tuya.smart.personal.base.view.share.ISharedMemberAddView;

/**
 * Presenter of the add-share-member screen: shares to the account the view holds.
 */
public abstract class SharedMemberAddPresenter {

    protected final Activity mActivity;
    protected final ISharedMemberAddView mView;

    public SharedMemberAddPresenter(Activity activity, ISharedMemberAddView view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * Reads the account from mView and shares to it. Each subclass decides what is shared.
     */
    public abstract void addMember();
}
