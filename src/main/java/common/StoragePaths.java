package common;

import com.tormeria.numberbookdirectory.NumberBookApplication;

import java.io.File;

/** Where the older screens keep their files: the app's own storage on the device. */
public final class StoragePaths {
    public static final String externalStorageDir = storage();
    public static final String externalRoot = externalStorageDir;

    private StoragePaths() {
    }

    private static String storage() {
        File dir = NumberBookApplication.Companion.applicationContext().getExternalFilesDir(null);
        return (dir != null ? dir : NumberBookApplication.Companion.applicationContext().getFilesDir()).getPath();
    }
}
