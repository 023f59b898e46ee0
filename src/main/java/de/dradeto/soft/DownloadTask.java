/*
 * Downloads one file over HTTP on a background thread, writes it either into a package-specific
 * directory on external storage or into the app's internal files directory, and then starts an
 * activity to open it. onPreExecute shows Portal dialog 0; doInBackground streams the data and
 * publishes percentages; onProgressUpdate writes them into portal.progressDialog; onPostExecute
 * dismisses dialog 0. The request method, storage state, directory format, URI prefix, MIME type
 * and intent action come from STRINGS. Any IOException ends the work and posts DownloadErrorToast
 * to the UI thread.
 */
package de.dradeto.soft;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Klasse zum Herunterladen einer Datei, die anschließend per Intent geöffnet wird
 */
public class DownloadTask extends AsyncTask<DownloadRequest, String, Void>
{
    final Portal portal;

    /**
     * Built once at class load through toChars and then decode; index 0 is the request method, 1
     * the URI prefix, 2 the storage state to match, 3 the intent type, 4 a format taking the
     * package name, and 5 the intent action.
     */
    private static final String[] STRINGS =
            {decode(toChars("")),
             decode(toChars("")),
             decode(toChars("")),
             decode(toChars("")),
             decode(toChars("")),
             decode(toChars(""))
            };

    /**
     * Single-character inputs are first XORed with 0x07; inputs of other lengths are unchanged.
     */
    private static char[] toChars(String string)
    {
        char[] chars = string.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x07;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        final int chLength = chars.length;
        for (int i = 0; chLength > i; i++)
        {
            int r;

            // The key cycles with period five; for example, index 7 uses 0x75 because 7 % 5 is 2.
            switch (i % 0x05)
            {
                case 0:
                    r = 0x34;
                    break;
                case 1:
                    r = 0x77;
                    break;
                case 2:
                    r = 0x75;
                    break;
                case 3:
                    r = 0x1a;
                    break;
                default:
                    r = 0x07;
                    break;
            }
            chars[i] ^= r;
        }
        return new String(chars).intern();
    }

    public DownloadTask(Portal portal)
    {
        this.portal = portal;
    }

    /**
     * Builds base/name and throws IOException when its canonical path does not fall under the
     * canonical base path, so a name using ".." to climb out of base is rejected.
     */
    private static File resolveInside(File base, String name) throws IOException
    {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        // A trailing separator is added so that a sibling path sharing the prefix, such as base
        // "/a/files" against "/a/filesX/f", does not pass the startsWith check.
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath))
        {
            throw new IOException("Ungültiger Dateiname: " + name);
        }
        return target;
    }

    /**
     * Lädt die Datei im Hintergrund herunter, speichert sie auf dem externen Speicher
     * oder im internen Dateiverzeichnis und öffnet sie per Intent.
     * Bei einem IO-Fehler wird DownloadErrorToast im UI-Thread ausgeführt.
     */
    @Override
    protected Void doInBackground(DownloadRequest... params)
    {
        boolean hasError = false;
        // pendingFlag is read once at the start; if it is non-zero, each copy loop stops after
        // writing its first chunk.
        int currentDp = BaseActivity.pendingFlag;

        publishProgress("");

        try
        {
            URL downloadUrl = params[0].getUrl();
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setRequestMethod(STRINGS[0]);
            conn.connect();


            // this will be useful so that you can show a tipical 0-100% progress bar
            int fileLength = conn.getContentLength();

            // download the file
            InputStream input;

            // The external-storage branch is used only when the storage state equals STRINGS[2];
            // every other state falls through to the internal files directory.
            if (STRINGS[2].equals(Environment.getExternalStorageState()))
            {
                String dir = Environment.getExternalStorageDirectory().getPath()
                        + String.format(STRINGS[4], portal.getPackageName());

                File file = new File(dir);
                File child = new File(dir);
                // ensureDirectory receives the directory before the existence check and mkdirs on
                // the same path.
                AppSettings.ensureDirectory(child);

                if (!file.exists())
                {
                    file.mkdirs();
                }

                // A name that escapes the download directory throws here, and the outer catch
                // handles it.
                File myVideoFile = resolveInside(file, params[0].getFileName());

                FileOutputStream outputFile = new FileOutputStream(myVideoFile);
                long total = 0;
                byte data[] = new byte[1024];
                input = conn.getInputStream();
                try
                {
                while (true)
                {
                    int count = input.read(data);
                    if (count == -1)
                    {
                        break;
                    }
                    total += count;
                    // publishing the progress....

                    try
                    {
                        if (fileLength > 0)
                        {
                            // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; total is a
                            // long, so total * 100 cannot overflow int on large files.
                            publishProgress("" + (int) ((total * 100) / fileLength));
                        }
                        outputFile.write(data, 0, count);
                    }
                    catch (FileNotFoundException e)
                    {
                        throw e;
                    }
                    if (currentDp != 0)
                    {
                        break;
                    }
                }
                }
                finally
                {
                    // Output, input and connection are closed whether the loop ends at end of
                    // stream, on the pendingFlag break, or by an exception.
                    outputFile.close();
                    input.close();
                    conn.disconnect();
                }

                // setDataAndType below replaces this data URI with the file URI, leaving the
                // parsed link only as the initial constructor argument.
                Uri uri = Uri.parse(STRINGS[1] + params[0].getLinkPath());

                Intent intent = new Intent(STRINGS[5], uri);
                intent.setDataAndType(Uri.fromFile(new File(myVideoFile.getAbsolutePath())), STRINGS[3]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                portal.startActivity(intent);
            }
            else
            {
                // Any earlier internal file of the same name is deleted before writing;
                // resolveInside also checks the name against the files directory.
                File fileToDelete = resolveInside(portal.getFilesDir(), params[0].getFileName());
                if (fileToDelete != null)
                {
                    fileToDelete.delete();
                }

                FileOutputStream output = null;
                    try
                    {
                        // openFileOutput writes into the directory returned by getFilesDir, which
                        // is why the intent below rebuilds the path from getFilesDir and the same
                        // name.
                        output = portal.getBaseContext().openFileOutput(params[0].getFileName(), Context.MODE_WORLD_READABLE);
                    }
                    catch (FileNotFoundException e)
                    {
                        throw e;
                    }


                input = conn.getInputStream();
                byte data[] = new byte[1024];
                try
                {
                while (true)
                {
                    int count = input.read(data);
                    if (count == -1)
                    {
                        break;
                    }

                    try
                    {
                        output.write(data, 0, count);
                    }

                    catch (FileNotFoundException e)
                    {
                        throw e;
                    }
                    if (currentDp != 0)
                    {
                        break;
                    }
                }
                }
                finally
                {
                    output.close();
                    input.close();
                    conn.disconnect();
                }

                Uri uri = Uri.parse(STRINGS[1] + params[0].getLinkPath());

                Intent intent = new Intent(STRINGS[5], uri);
                intent.setDataAndType(Uri.fromFile(new File(portal.getFilesDir(), params[0].getFileName())), STRINGS[3]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                portal.startActivity(intent);
            }
        }
        catch (IOException e)
        {
            // Errors from connecting, the name check, reading or writing all arrive here; no
            // intent is started, and a partly written file may remain.
            hasError = true;
        }

        if (hasError)
        {
            // doInBackground is not on the UI thread, so the toast runnable is handed to
            // runOnUiThread.
            portal.runOnUiThread(new DownloadErrorToast(this));
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result)
    {
        // dismiss the dialog once the download task has finished
        portal.dismissDialog(0);
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        // Each published value is parsed as an integer percentage and set on the progress dialog.
        portal.progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Dialog 0 is dismissed in onPostExecute, which also runs after a failed download because
        // doInBackground catches IOException and returns normally.
        portal.showDialog(0);

    }
}
