// Stand-in for the device camera of the QR scanner: there is no camera here, so a picture the user picks (ACTION_GET_CONTENT) is handed over in place of the live frame.
package standin.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class Camera {
    private Camera() {
    }

    /** Opens the camera: the screen gets the picture back in onActivityResult under the request code. */
    public static void open(Activity screen, int requestCode) {
        screen.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** The frame of that result: the picked picture, or null when none was picked or it can't be read. */
    public static Bitmap frame(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
