/*
 * Fragment template whose onCreateView inflates setLayout() without attaching it to the container.
 * It then runs iniControl, initlayouts and setListener in that order before returning the view.
 */
package com.dorteto.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    //set layout
    public abstract int setLayout();

    //initialize controls
    public abstract void iniControl();

    //initialize layout
    public abstract void initlayouts(View view);

    //set listener
    public abstract void setListener();


    //set custome title bar
    public abstract void setCustomTitleBar(String title, View view);

    //set api  wise success
    public abstract void APICALL(int type);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        iniControl();
        // The view is passed in because getView() stays null until onCreateView returns.
        initlayouts(view);
        setListener();
        return view;
    }

}
