/*
 * Plain holder for a check user; inserts pass id 0 and the stored row gets its own id.
 */
package com.garreza.offline;

/**
 * One row of TableCheckUser.
 */
public class CheckUser {
    public int id;
    public String name;
    public String number;

    public CheckUser(int id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
