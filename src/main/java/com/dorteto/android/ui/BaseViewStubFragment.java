package com.dorteto.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.dorteto.android.R;

/**
 * Base Fragment that inflates its ViewStub's layout only
 * when the fragment is visible to the user.
 */
public abstract class BaseViewStubFragment extends Fragment {
    /**
     * This guards against inflating the stub twice. A ViewStub removes itself on inflate, so a
     * second inflate throws IllegalStateException.
     */
    private boolean mHasInflated = false;
    private ViewStub mViewStub;
    private View progressBar;
    private boolean isDestroyCall = false;

    //load initial data
    protected abstract void loadData();
    //initialise controls
    protected abstract void iniControl();
    //initalise layout view
    protected abstract void initlayouts(View view);
    //set click handling
    protected abstract void setListener();
    //to set common title bar
    protected abstract void setupTitleBar();
    //to set additionall settings
    protected abstract void setupViews();
    //to set layout resource
    @LayoutRes
    protected abstract int setLayout();


    public String getClassName(){
        return  getClass().getSimpleName();
    }
    /**
     * @return true if onDestroyView is called for fragment
     */

    public boolean isDestroyCall() {
        return isDestroyCall;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // common_stub must contain fragmentViewStub and inflateProgressbar.
        View view = inflater.inflate(R.layout.common_stub, container, false);
        mViewStub = view.findViewById(R.id.fragmentViewStub);
        progressBar = view.findViewById(R.id.inflateProgressbar);
        mViewStub.setLayoutResource(setLayout());

        //Inflate the stub now only if the fragment is already visible to the user
        if (getUserVisibleHint() && !mHasInflated) {
            View inflatedView = mViewStub.inflate();
            onViewInflated(inflatedView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once set, this stays true unless setDestroyCall resets it.
        isDestroyCall = true;
        // The stub of the next view is a new one, still to be inflated.
        mHasInflated = false;
    }

    @Override
    public void onDetach() {
        // Reset on detach so a re-attached fragment inflates into its new view.
        mHasInflated = false;
        super.onDetach();
    }

    /**
     * @param destroyCall set true if onDestroyView is called for fragment
     */

    public void setDestroyCall(boolean destroyCall) {
        this.isDestroyCall = destroyCall;
    }

    @CallSuper
    protected void onViewInflated(View view) {
        // The flag is set even for a null view, so no further inflate is tried.
        mHasInflated = true;
        if (null != view) {
            // The progress bar stays visible until the real layout is inflated. Hooks run in a
            // fixed order: loadData after the title bar, before setupViews and setListener.
            progressBar.setVisibility(View.GONE);
            iniControl();
            initlayouts(view);
            setupTitleBar();
            loadData();
            setupViews();
            setListener();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //Need to check if the Fragment is visible to the user and if so, inflate() the ViewStub
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, when mViewStub is still null. Inflation
            // then happens in onCreateView.
            if (null != mViewStub && !mHasInflated) {
                View inflatedView = mViewStub.inflate();
                onViewInflated(inflatedView);
            }
        }
    }

}
