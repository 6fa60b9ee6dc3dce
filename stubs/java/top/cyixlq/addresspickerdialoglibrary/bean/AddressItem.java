// Stand-in for AddressPickerDialog (top.cyixlq.addresspickerdialoglibrary): one choice of one
// address level. The id is handed back to the caller as the parentId of the next level.
package top.cyixlq.addresspickerdialoglibrary.bean;

public class AddressItem {

    private String address;
    private Object id;
    private boolean checked;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
