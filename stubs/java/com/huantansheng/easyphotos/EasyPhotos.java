/* Stand-in for com.huantansheng.easyphotos' EasyPhotos (not served here): createAlbum(...)...start(code)
   opens EasyPhotosActivity, which lets the system picker (and the camera, when asked for) choose pictures
   and returns their file paths to the caller's onActivityResult under RESULT_PATHS. */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class EasyPhotos {

    /** Extra of the result Intent: ArrayList<String> of the picked files' paths. */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera);
    }

    public static final class AlbumBuilder {

        private final Activity mActivity;
        private final boolean mShowCamera;
        private String mAuthority;
        private int mCount = 1;

        AlbumBuilder(Activity activity, boolean isShowCamera) {
            mActivity = activity;
            mShowCamera = isShowCamera;
        }

        /** The FileProvider authority the camera writes its photo through. */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            mAuthority = authority;
            return this;
        }

        public AlbumBuilder setCount(int count) {
            mCount = count;
            return this;
        }

        /** The system picker has no puzzle menu; taken and not used. */
        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(EasyPhotosActivity.intent(mActivity, mCount,
                    mShowCamera && mAuthority != null ? mAuthority : null), requestCode);
        }
    }
}
