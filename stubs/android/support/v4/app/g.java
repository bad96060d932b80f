package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, built on the framework Fragment. The framework's
 * callbacks call the support names, so a fragment may override either form.
 */
public class g extends Fragment {

    public Activity m() {
        return getActivity();
    }

    public Context k() {
        return getActivity();
    }

    public Resources n() {
        return getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        x();
    }

    /** onResume. */
    public void x() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        z();
    }

    /** onDestroyView. */
    public void z() {
    }
}
