/*
 * Holds one row of the account security list: its id (0 login password, 1 pay password, 2 phone,
 * 3 third-party binding), its title, the hint on the right and whether the row's arrow shows.
 */
package com.quataro.zhuansong.http.model.setting;

public class AccountSecuryBean {

    private int iID;
    private String name;
    private String secName;
    private boolean open;

    public AccountSecuryBean(int iID, String name, String secName, boolean open) {
        this.iID = iID;
        this.name = name;
        this.secName = secName;
        this.open = open;
    }

    public int getiID() {
        return iID;
    }

    public String getName() {
        return name;
    }

    public String getSecName() {
        return secName;
    }

    public boolean isOpen() {
        return open;
    }
}
