/*
 * Holds an account record: type, contact, customer reference, flags, status, subscriptions, tenant
 * and users. Only the id, status and subscription list have getters; the other fields are stored
 * but never read within the class.
 */
package com.network.responses;

import com.network.responses.login.Contact;
import com.network.responses.login.Subscription;
import com.network.responses.login.Tenant;
import com.network.responses.login.LoginUser;

import java.io.Serializable;
import java.util.List;

public class AccountResponse implements Serializable {

    private String accountType;

    private Contact contact;

    private String customerRef;

    private boolean enabled;

    private int id;

    private boolean pinProtected;

    private String status;

    private List<Subscription> subscriptions;

    private Tenant tenant;

    private List<LoginUser> users;


    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list reference itself, not a copy.
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
