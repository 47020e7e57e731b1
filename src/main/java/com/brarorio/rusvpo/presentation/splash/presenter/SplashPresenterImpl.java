package com.brarorio.rusvpo.presentation.splash.presenter;

import com.brarorio.rusvpo.domain.auth.SessionContract;
import com.brarorio.rusvpo.presentation.splash.view.SplashView;
import com.brarorio.rusvpo.utils.Logger;

/**
 * Routes once both the session callback and the animation end have arrived, in either order.
 */
public class SplashPresenterImpl implements SplashPresenter {

    private SessionContract session;

    private SplashView view;
    private boolean ready = false;
    private int loggedInState;

    public SplashPresenterImpl(SessionContract session) {
        this.session = session;
    }

    @Override
    public void attachView(SplashView view) {
        this.view = view;
        checkRouterType();
    }

    /**
     * A router type of zero asks registerDevice for a new state; otherwise the existing
     * state is read. Both paths end in navigate().
     */
    private void checkRouterType() {
        final int routerType = session.getRouterType();
        Logger.debug("[" + hashCode() +"]: routerType = " + routerType);

        if (routerType != 0) {
            session.getLoginStatus(state -> {
                Logger.debug("[" + hashCode() + "]: isUserLoggedIn() = " + state);
                loggedInState = state;
                navigate();
            });
        } else {
            session.registerDevice(state -> {
                Logger.debug("[" + hashCode() +"]: registerFake() = " + state);
                loggedInState = state;
                navigate();
            }, session.getRouterType());

        }
    }

    /**
     * Does nothing once detachView() has cleared the view. The first of the two calls only sets
     * ready. The second routes: 1 to authorization, 2 to main, 3 to main as a first login, and
     * anything else to the registration error.
     */
    private void navigate() {
        if (view == null) {
            return;
        }

        // Navigation waits for both the session result and the end of the animation
        if (!ready) {
            ready = true;
            return;
        }

        if (loggedInState == 1) {
            view.openAuthorization();
        } else if (loggedInState == 2) {
            view.openMain(false);
        } else if (loggedInState == 3) {
            view.openMain(true);
        } else {
            view.showRegistrationError();
        }
    }

    @Override
    public void startAnimation() {
        view.startAnimation();
    }

    @Override
    public void onAnimationEnd() {
        navigate();
    }

    /**
     * ready is already true by now, so this callback's navigate() routes at once. Returns early
     * after detachView() has released the session.
     */
    @Override
    public void retryRegistration() {
        if (session == null) {
            return;
        }

        session.registerDevice(state -> {
            loggedInState = state;
            navigate();
        }, session.getRouterType());
    }

    @Override
    public void skipToAuthorization() {
        view.openAuthorization();
    }

    /**
     * Teardown. The view is cleared first so late session callbacks route nowhere, then the
     * session is released.
     */
    @Override
    public void detachView() {
        this.view = null;

        if (this.session != null) {
            this.session.release();
        }
        this.session = null;
    }
}
