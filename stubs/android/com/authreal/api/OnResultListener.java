// Stand-in for the face-verification SDK's OnResultListener: receives the check's result JSON.
package com.authreal.api;

public interface OnResultListener {
    void onResult(String result);
}
