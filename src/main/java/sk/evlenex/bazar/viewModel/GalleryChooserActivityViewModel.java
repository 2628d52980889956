/*
 * Loads the paths of all external-storage images from MediaStore on a background AsyncTask and
 * passes them to the view, newest first. createGallery starts a fresh task and keeps it in ip, so
 * cancelImageLoading can cancel it. A cancelled task does not deliver its list, since AsyncTask
 * then skips onPostExecute.
 */
package sk.evlenex.bazar.viewModel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

import sk.evlenex.bazar.data.GalleryListData;
import sk.evlenex.bazar.viewModel.view.GalleryChooserActivityView;

public class GalleryChooserActivityViewModel extends BaseViewModel<GalleryChooserActivityView>
{
    private ImageProcessing ip;

    public GalleryChooserActivityViewModel()
    {
        super();
    }

    public void cancelImageLoading()
    {
        if (ip != null)
        {
            ip.cancel(true);
        }
    }

    public void createGallery()
    {
        ip = new ImageProcessing();
        ip.execute();
    }

    private class ImageProcessing extends AsyncTask<Void, Integer, ArrayList<GalleryListData>>
    {
        public ArrayList<GalleryListData> getAllShownImagesPath(Context context)
        {
            Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ArrayList<GalleryListData> listOfAllImages = new ArrayList<>();
            String absolutePathOfImage = null;
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

            // Sorting by DATE_ADDED descending puts the most recently added images first.
            Cursor cursor = context.getContentResolver().query(uri, projection, null,
                    null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            // A null cursor yields an empty list instead of an error.
            if (cursor != null)
            {
                // Only the DATA column is read; each row becomes one GalleryListData.
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                while (cursor.moveToNext())
                {
                    absolutePathOfImage = cursor.getString(column_index_data);
                    listOfAllImages.add(new GalleryListData(absolutePathOfImage));
                }
                cursor.close();
            }

            return listOfAllImages;
        }

        @Override
        protected ArrayList<GalleryListData> doInBackground(Void... galleryChooserActivityViews)
        {
            return getAllShownImagesPath(getContext());
        }

        @Override
        protected void onPostExecute(ArrayList<GalleryListData> imageFileList)
        {
            super.onPostExecute(imageFileList);

            // The query can finish after the view has been unbound, so the list is dropped then.
            if (getView() != null)
            {
                getView().showPhotos(imageFileList);
            }
        }
    }
}
