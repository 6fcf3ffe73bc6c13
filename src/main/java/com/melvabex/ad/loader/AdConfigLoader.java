/*
 * Fetches the ad configuration JSON in the background, parses it with Gson, caches the raw JSON in
 * shared preferences and returns the list of ad types.
 */
package com.melvabex.ad.loader;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.melvabex.ad.bean.AdConfigBean;
import com.melvabex.ad.utils.NetWorkRequestUtils;
import com.melvabex.ad.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;

public class AdConfigLoader extends AsyncTaskLoader<List<AdConfigBean.DataBean.TypeBean>> {

    private String API="/boxv2/ad/get_app_ad_info";


    public AdConfigLoader(Context context) {
        super(context);
        // Starts loading as soon as the loader is constructed rather than waiting for
        // onStartLoading.
        forceLoad();
    }

    @Override
    public List<AdConfigBean.DataBean.TypeBean> loadInBackground() {
        try {
            String json=NetWorkRequestUtils.performRequest(getContext(),baseUrl()+API,null);
            Gson gson=new Gson();
            AdConfigBean adConfigBean=gson.fromJson(json,AdConfigBean.class);
            List<AdConfigBean.DataBean.TypeBean> types=adConfigBean.getData().getAdPolicy().getTypes();
            // Saved only after parsing and the getData/getAdPolicy/getTypes chain succeed, so a
            // malformed or incomplete response leaves the cached configuration as it was.
            SharedPreferencesUtils.saveAdConfig(getContext(),json);
            return types;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any failure yields null, so the consumer must handle a null list.
        return null;
    }


    private String baseUrl() {
        // A file named ggtest at the external storage root switches requests to the host on port
        // 444; otherwise port 443 is used.
        if (new File(Environment.getExternalStorageDirectory(),"ggtest").exists()){

            return "https://api.example:444";

        }else{

            return "https://api.example:443";

        }
    }

}
