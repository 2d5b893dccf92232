/*
 * Plain holder for a file's download count, name, category, date and path, all kept as strings.
 */
package com.edu.magmemsb.model;

public class DownloadBean {

    String downloadCnt,fileName,date,path,cat;

    /**
     * The constructor takes cat third, between fileName and date, unlike the field list. Passing
     * arguments in field order would swap cat and date.
     */
    public DownloadBean(String downloadCnt, String fileName,String cat ,String date, String path) {
        this.downloadCnt = downloadCnt;
        this.fileName = fileName;
        this.date = date;
        this.path = path;
        this.cat = cat;
    }

    public String getCat() {
        return cat;
    }

    public String getDate() {
        return date;
    }

    public String getDownloadCnt() {
        return downloadCnt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
