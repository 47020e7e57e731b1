/*
 * Hosts the server list screen as a support fragment backed by a ServerListLayout built in code.
 * Once its view exists, it gets its presenter and navigator injected and attaches itself as the
 * presenter's view. It then routes toolbar, pull-to-refresh and item clicks to the presenter,
 * which calls back through the ServerListView methods to fill and show the list or leave the
 * screen. onDestroyView detaches the presenter and clears its layout, presenter and navigator.
 */
package com.brarorio.rusvpo.presentation.serverlist.view;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.presentation.main.navigator.MainNavigator;
import com.brarorio.rusvpo.presentation.serverlist.presenter.ServerListPresenter;

import java.util.List;

public class ServerListFragment extends Fragment implements ServerListView {
    MainNavigator mainNavigator;
    ServerListPresenter presenter;

    private ServerListLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        layout = new ServerListLayout(getActivity());

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before attachView, because presenter and mainNavigator stay null
        // until it does.
        ComponentProvider.getServerListComponent().inject(this);

        presenter.attachView(this);

        bindListeners();
    }

    private void bindListeners() {
        layout.setOnToolbarNavIconClickListener(click -> presenter.onBackClick());
        layout.setOnRefreshListener(() -> presenter.onRefresh());
        layout.setOnListItemClickListeners(country -> presenter.onServerSelected(country));
    }

    @Override
    public void hideRefreshing() {
        layout.hideRefreshing();
    }

    @Override
    public void setListVisible(boolean visibility) {
        // Hiding uses GONE, so the list takes no space while a refresh reloads it.
        layout.setListVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServers(List<Country> servers, Country selected) {
        // layout is null once onDestroyView has run, so late presenter callbacks are ignored here.
        if(layout != null) {
            layout.showServers(servers, selected);
        }
    }

    @Override
    public void navigateBack() {
        // mainNavigator is null after onDestroyView, so a late navigateBack does nothing.
        if(mainNavigator != null) {
            mainNavigator.goBack();
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering uses the default animator, while leaving always plays finish_screen_out instead
        // of what the transaction asked for.
        if(enter) {
            return super.onCreateAnimator(transit, true, nextAnim);
        } else {
            return android.animation.AnimatorInflater.loadAnimator(getActivity(), R.animator.finish_screen_out);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching first lets the presenter release its server source before the fragment drops
        // its own reference.
        if(presenter != null) {
            presenter.detachView();
        }

        layout = null;
        presenter = null;
        mainNavigator = null;
    }

    /**
     * Receives the one-hotspot Country that ServerListLayout builds from a clicked row.
     */
    public interface ServerSelectListener {
        void onServerSelected(Country country);
    }
}
