/*
 * Click listener whose onClick ignores every click and runs nothing.
 */
package com.tordarix.turbansafa.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
