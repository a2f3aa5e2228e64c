/*
 * Holds the contact details for one office location: the location value plus its address, phone
 * and email strings, all set through the constructor.
 */
package co.bribetor.findmythings.Model;

import co.bribetor.findmythings.Enum.KLYPLocation;

public class OfficeInfo {
    public KLYPLocation Location;
    public String Address;
    public String Phone;
    public String Email;

    public OfficeInfo(KLYPLocation location, String address, String phone, String email) {
        Location = location;
        Address = address;
        Phone = phone;
        Email = email;
    }
}
