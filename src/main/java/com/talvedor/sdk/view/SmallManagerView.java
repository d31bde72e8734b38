/*
 * Adds update, delete and set-default result pairs to SmallToGameView, for screens that also edit
 * the small list.
 */
package com.talvedor.sdk.view;

public interface SmallManagerView extends SmallToGameView {
    void updateSmallSuccess(Object o);

    void updateSmallFail(String message);

    void deleteSmallSuccess(Object o);

    void deleteSmallFail(String message);

    void setDefaultSmallSuccess(Object o);

    void setDefaultSmallFail(String message);
}
