package com.moengage.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is responsible for creating the designated folder for storing the data, retrieving files, creating
 * a file, storing the content to the file, etc.
 */
public class MoEFileManager {
    private Context context;

    public MoEFileManager(Context context) {
        this(context, "");
    }

    public MoEFileManager(Context context, String subFolder) {
        this.context = context;
        createBaseFolderIfRequired(getBaseFolderPath() + "/" + subFolder);
    }

    /**
     * Returns the complete path to the directory.
     *
     * @return The complete path.
     */
    private String getBaseFolderPath() {
        String path = context.getFilesDir().getAbsolutePath() + "/moengage";
        return path;
    }

    /**
     * The method will dynamically create the directory if not present.
     *
     * @param folderPath The complete path to the folder.
     */
    private void createBaseFolderIfRequired(String folderPath) {
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            Logger.v("Core_MoEFileManager createBaseFolderIfRequired() : MoEngage base folder does not exist. Will create it.");
            folderFile.mkdir();
        } else {
            Logger.v("Core_MoEFileManager createBaseFolderIfRequired() : MoEngage base folder exists. Need not create another one.");
        }
    }

    private void deleteRecursively(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            file.delete();
            return;
        }
        for (File insideFile : files) {
            if (insideFile.isDirectory()) {
                deleteRecursively(insideFile);
            } else {
                insideFile.delete();
            }
        }
        file.delete();
    }

    /**
     * Deletes the base folder with all its contents.
     */
    public void deleteBaseFolder() {
        File baseFolder = new File(getBaseFolderPath());
        if (!baseFolder.exists())
            return;
        if (baseFolder.isDirectory()) {
            deleteRecursively(baseFolder);
        }
    }

    /**
     * Creates the directory with the specified name.
     *
     * @param inAppId The directory name to create
     * @return if directory creation was successful or not.
     */
    public boolean createDirectory(String inAppId) {
        return (new File(getBaseFolderPath()  + "/" + inAppId)).mkdir();
    }

    /**
     * Deletes the directory with the specified name.
     *
     * @param inAppId The directory name to delete
     */
    public void deleteDirectory(String inAppId) {
        deleteRecursively(new File(getBaseFolderPath()  + "/" + inAppId));
    }

    /**
     * Checks whether there is a directory with the specified inAppId.
     *
     * @param inAppId The name of the directory.
     * @return True if the directory exists, false otherwise.
     */
    public boolean doesDirectoryExist(String inAppId) {
        boolean exists = false;
        try {
            exists = (new File(getBaseFolderPath() + "/" + inAppId)).exists();
        } catch (Exception e) {
            Logger.e("Core_MoEFileManager doesDirectoryExists() : Directory with name " + inAppId + " does not exist.", e);
        }
        return exists;
    }

    public boolean doesFileExist(String inAppId, String fileName) {
        return (new File(getBaseFolderPath() + "/" + inAppId + "/" + fileName)).exists();
    }

    public File getFile(String inAppId, String fileName) {
        return new File(getBaseFolderPath() + "/" + inAppId, fileName);
    }

    public String getFilePath(String inAppId, String fileName) {
        return new File(getBaseFolderPath() + "/" + inAppId + "/" + fileName).getAbsolutePath();
    }

    /**
     * saves the GIF into the designated directory
     *
     * @param inAppId  The inAppId of the campaign.
     * @param fileName The name of the file.
     * @param content  The InputStream from the GIF
     * @return File object of the gif, null if unsuccessful
     */
    public File saveGifFile(String inAppId, String fileName, InputStream content) {
        File output = null;
        FileOutputStream out = null;
        try {
            if (!doesDirectoryExist(inAppId))
                createDirectory(inAppId);
            final byte[] buffer = new byte[1024];
            output = new File(getBaseFolderPath() + "/" + inAppId + "/" + fileName);
            out = new FileOutputStream(output);
            for (int bufferLength; (bufferLength = content.read(buffer)) > 0; ) {
                out.write(buffer, 0, bufferLength);
            }
            out.close();
        } catch (Exception e) {
            Logger.e("Core_MoEFileManager saveGif() : ", e);
            output = null;
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e("Core_MoEFileManager saveGif() : ", e);
                }
        }
        return output;
    }

    /**
     * Saves the image to the designated folder.
     *
     * @param inAppId  The inAppId of the campaign.
     * @param fileName The name of the file.
     * @param image    The image to be stored.
     */
    public void saveImageFile(String inAppId, String fileName, Bitmap image) {
        if (!doesDirectoryExist(inAppId))
            createDirectory(inAppId);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(getBaseFolderPath() + "/" + inAppId + "/" + fileName);
            image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            Logger.e("Core_MoEFileManager saveImageFile() : ", e);
        } finally {
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e("Core_MoEFileManager saveImageFile() : ", e);
                }
        }
    }
}
