/*
 * Holds one branch's name, location, lat and long values, address, timing, contact and id. All are
 * plain strings filled by the constructor and read back through getters, and the class has no
 * setters.
 */
package com.edu.magmemsb.model;

public class BranchDetails {
    /**
     * All eight values stay strings, lat and long included, so any numeric use needs the caller to
     * parse them.
     */
    String branchName,branchLocation,branchLat,branchLong,branchAddress,branchTiming,branchContact,branchId;

   /**
    * Parameter order differs from field order because the id comes first here. Callers passing
    * eight strings must put branchId before branchName, or values land in the wrong fields.
    */
   public BranchDetails(String branchId,String branchName, String branchLocation, String branchLat, String branchLong, String branchAddress, String branchTiming, String branchContact) {
        this.branchName = branchName;
        this.branchLocation = branchLocation;
        this.branchLat = branchLat;
        this.branchLong = branchLong;
        this.branchAddress = branchAddress;
        this.branchTiming = branchTiming;
        this.branchContact = branchContact;
        this.branchId = branchId;
    }


    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchContact() {
        return branchContact;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchLat() {
        return branchLat;
    }

    public String getBranchLocation() {
        return branchLocation;
    }

    public String getBranchLong() {
        return branchLong;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchTiming() {
        return branchTiming;
    }
}
