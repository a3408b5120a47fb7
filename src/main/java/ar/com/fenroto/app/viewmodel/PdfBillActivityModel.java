/*
 * Keeps a bill id and that bill's key, with the key read from the repository once when the model
 * is built.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.data.Repository;

import com.google.inject.Inject;

public class PdfBillActivityModel extends BaseBandarActivityModel {
    @Inject
    protected Repository repo;

    private String billId;
    private String key;

    public PdfBillActivityModel(String billId) {
        this.billId=billId;
        // The key is looked up only here, so a later setBillId leaves key unchanged unless setKey
        // is also called.
        this.key=getKeyFromDb();
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    /**
     * This is protected so a subclass can change where the key comes from, and it looks up the
     * bill by the current billId.
     */
    protected String getKeyFromDb(){
        return repo.getBill(billId).getKey();
    }
}
