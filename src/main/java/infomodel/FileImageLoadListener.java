package infomodel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obriria.usbsettings.fileinfo.FileInfoActivity;

import models.FileObject;

/**
 * Falls back to the type icon when a preview fails to load.
 */
@SuppressWarnings("rawtypes")
public final class FileImageLoadListener implements RequestListener {

    private final FileInfoActivity activity;
    private final FileObject fileObject;

    /**
     * @param kind 0 for an animated image, 1 for a still one; both fall back alike
     */
    public FileImageLoadListener(FileInfoActivity activity, FileObject fileObject, int kind) {
        this.activity = activity;
        this.fileObject = fileObject;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.runOnUiThread(() -> activity.setIconByExtension(activity.binding.fileImage, fileObject.extension));
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
