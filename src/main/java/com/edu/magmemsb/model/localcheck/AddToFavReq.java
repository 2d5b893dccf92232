package com.edu.magmemsb.model.localcheck;

// a favourite is asked for with the same fields as a read
public class AddToFavReq extends AddToReadReq {

    /**
     * Takes its arguments in the superclass's order: main category first, then material id.
     */
    public AddToFavReq(String mainCate, String materialId, String subCate, String userId, String subCateTwo, String subCateThree) {
        super(mainCate, materialId, subCate, userId, subCateTwo, subCateThree);
    }
}
