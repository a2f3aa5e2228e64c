/*
 * Plain data holder for one tracked item: its Bluetooth address, display name, icon resource,
 * rounded distance and distance band, all as public mutable fields.
 */
package co.bribetor.findmythings.Model;

import co.bribetor.findmythings.Enum.DistanceType;

public class Beacon {
    public String BTAddress;
    public String Name;
    public int IconId;
    public double Distance;
    public DistanceType DistanceType;

    public Beacon() {
    }

    public Beacon(String btAddress, String displayName, int iconId) {
        BTAddress = btAddress;
        Name = displayName;
        IconId = iconId;
    }
}
