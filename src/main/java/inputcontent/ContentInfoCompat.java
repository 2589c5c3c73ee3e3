/*
 * Holds a content URI, its ClipDescription and an optional link URI behind the ContentInfoImpl
 * interface. On API 25 and up the values live in a platform InputContentInfo, which can request
 * read permission and be handed back as the raw object. Below that, a plain holder keeps the three
 * values, returns null for the platform object and does nothing on requestPermission. The
 * three-argument constructor picks the implementation by SDK level, so callers use the same
 * getters on any device.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompat {
    public final ContentInfoImpl impl;

    public static final class ContentInfoApi25 implements ContentInfoImpl {
        public final InputContentInfo info;

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final Object getInputContentInfo() {
            // Returned as the raw platform object; callers cast it back to InputContentInfo.
            return this.info;
        }

        /**
         * The argument must be an InputContentInfo, or the cast throws ClassCastException.
         */
        public ContentInfoApi25(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        public ContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }
    }

    public static final class ContentInfoBase implements ContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public ContentInfoBase(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final Object getInputContentInfo() {
            // No platform object exists in this holder, so callers get null here and must handle
            // it.
            return null;
        }

        @Override
        public final void requestPermission() {
        }
    }

    public interface ContentInfoImpl {
        ClipDescription getDescription();

        Uri getContentUri();

        Uri getLinkUri();

        Object getInputContentInfo();

        void requestPermission();
    }

    /**
     * Wraps an existing API-25 implementation directly, with no SDK check of its own.
     */
    public ContentInfoCompat(ContentInfoApi25 contentInfoImpl) {
        this.impl = contentInfoImpl;
    }

    public ContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new ContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.impl = new ContentInfoBase(uri, clipDescription, uri2);
        }
    }
}
