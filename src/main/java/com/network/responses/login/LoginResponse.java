/*
 * Carries the account data a login returns, read through getters; only customerRef has a setter,
 * and pinProtected has no accessor here. Writing it with Java serialization needs Contact, Tenant
 * and every element of both lists to be serializable too, or a NotSerializableException is thrown.
 */
package com.network.responses.login;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable {
    Contact contact;
    String customerRef;
    String id;
    String status;
    List<Subscription> subscriptions;
    Tenant tenant;
    List<LoginUser> users;
    boolean enabled;
    boolean pinProtected;

    public Contact getContact() {
        return contact;
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public List<LoginUser> getUsers() {
        return users;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCustomerRef(String customerRef) {
        this.customerRef = customerRef;
    }
}
