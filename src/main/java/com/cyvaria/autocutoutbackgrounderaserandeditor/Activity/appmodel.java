/*
 * Plain data holder for one app entry: an int icon resource id and four strings for name, rating,
 * paid status and package name, each with a getter and setter.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

public class appmodel {

    public int appicon;
    public String appname,apppackagename,apppaid,apprating;


    /**
     * Argument order differs from the field order: rating comes before paid status, and the
     * package name comes last.
     */
    public appmodel(int appicon, String appname, String apprating, String apppaid, String apppackagename) {
        this.appicon = appicon;
        this.appname = appname;
        this.apprating = apprating;
        this.apppaid = apppaid;
        this.apppackagename=apppackagename;
    }

    public int getAppicon() {
        return appicon;
    }

    public String getAppname() {
        return appname;
    }

    public String getApppackagename() {
        return apppackagename;
    }

    public String getApppaid() {
        return apppaid;
    }

    public String getApprating() {
        return apprating;
    }

    public void setAppicon(int appicon) {
        this.appicon = appicon;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setApppackagename(String apppackagename) {
        this.apppackagename = apppackagename;
    }

    public void setApppaid(String apppaid) {
        this.apppaid = apppaid;
    }

    public void setApprating(String apprating) {
        this.apprating = apprating;
    }
}
