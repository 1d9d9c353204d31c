/*
 * Fetches a URL and returns its response body as one string. It opens an HttpURLConnection, reads
 * the stream line by line, and closes everything in the finally block. A malformed URL or an I/O
 * error during the read is printed and swallowed, so callers then get an empty string.
 */
package com.miritec.viewmodels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadUrl
{
    public String readUrl (String urlString) throws IOException
    {
        String data = "";

        InputStream inputStream = null;

        HttpURLConnection urlConnection = null;

        try
        {
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            inputStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer sb = new StringBuffer();

            String line = "";

            // readLine drops line terminators, so the lines are joined with no separators and a
            // multi-line body comes back as one line.
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }

            data = sb.toString();
            br.close();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        finally {
            // This runs on success or failure. A close that throws here is how the declared
            // IOException can leave the method.
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}
