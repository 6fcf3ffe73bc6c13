/*
 * Loader that requests update information on a background thread and parses the reply with Gson
 * into UpdateModel.
 */
package com.melvabex.batterysaver.saver.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.melvabex.batterysaver.saver.model.UpdateModel;
import com.melvabex.library.RequestUtils;

public class UpdateLoader extends AsyncTaskLoader<UpdateModel> {

    public UpdateLoader(Context context) {
        super(context);
        // forceLoad in the constructor means creating the loader starts the request.
        forceLoad();
    }

    @Override
    public UpdateModel loadInBackground() {
        try {
            return new Gson().fromJson(RequestUtils.requestUpdate(getContext()).toString(), UpdateModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
