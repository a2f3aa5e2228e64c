/*
 * Pairs a raw AltBeacon scan result with a count of missed sightings, which starts at zero.
 */
package co.bribetor.findmythings.Model;

public class KlypBeacon {
	public org.altbeacon.beacon.Beacon beacon;	
	public int countMiss;
	public KlypBeacon(org.altbeacon.beacon.Beacon beacon)
	{
		this.beacon = beacon;	
		countMiss = 0;
	}
}
