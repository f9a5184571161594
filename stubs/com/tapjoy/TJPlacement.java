// Stand-in for the Tapjoy ad SDK's placement: content is "ready" at once while connected, and
// showing it opens and closes a viewer that shows nothing.
package com.tapjoy;

public class TJPlacement {
    private final String mName;
    private final TJPlacementListener mListener;

    TJPlacement(String name, TJPlacementListener listener) {
        mName = name;
        mListener = listener;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            mListener.onRequestFailure(this, new TJError("not connected: " + mName));
            return;
        }
        mListener.onRequestSuccess(this);
        mListener.onContentReady(this);
    }

    public void showContent() {
        mListener.onContentShow(this);
        mListener.onContentDismiss(this);
    }
}
