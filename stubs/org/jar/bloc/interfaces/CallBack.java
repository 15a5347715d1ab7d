package org.jar.bloc.interfaces;

/**
 * Stand-in for BlocSDK's result callback.
 */
public interface CallBack<T> {
    void onCall(T result);
}
