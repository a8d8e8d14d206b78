/*
 * Adds image file paths from one directory, without descending into subfolders, to the static
 * imagePaths list. This class never clears the list, so scanning a folder twice adds its paths
 * twice.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ImageScanner {
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static void scanDirectory(File Directory) {
        File[] files = Directory.listFiles();
        if (files != null) {
            // Walks the listFiles result from last to first.
            for (int i = files.length - 1; i >= 0; i--) {

                final String file_path = files[i].toString();
                final File file = new File(file_path);

                Log.d("" + file.length(), "" + file.length());

                // Files of 1024 bytes or less are only logged. Otherwise the extension check below
                // is a case-sensitive substring test on the whole path, so "A.JPG" is skipped.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image","Delete Image");
                }
                else if (file.toString().contains(".jpg") || file.toString().contains(".png")
                        || file.toString().contains(".jpeg")) {
                    imagePaths.add(file_path);
                }

                System.out.println(file_path);
            }
        } else {
            // listFiles returns null when the argument is not a readable directory.
            System.out.println("Empty Folder");
        }
    }
}
