/*
 * Builds the office list once in the constructor and returns that same list object from every call
 * to GetOfficeInfoList. The contacts page reads it through the application and prints one entry
 * per office, in the order added here.
 */
package co.bribetor.findmythings.Data;

import co.bribetor.findmythings.Enum.KLYPLocation;
import co.bribetor.findmythings.Model.OfficeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fixed list of offices, built once per instance. The offices are fictional examples.
 */
public class DataOfficeInfo {
    private List<OfficeInfo> mOfficeInfoList;

    public DataOfficeInfo() {
        mOfficeInfoList = new ArrayList<OfficeInfo>();
        mOfficeInfoList.add(new OfficeInfo(KLYPLocation.EXAMPLEVILLE, "1 Example Street, Exampleville", "555-0100", "exampleville@example.com"));
        mOfficeInfoList.add(new OfficeInfo(KLYPLocation.SAMPLETON, "2 Sample Road, Sampleton", "555-0199", "sampleton@example.com"));
    }

    public List<OfficeInfo> GetOfficeInfoList() {
        return mOfficeInfoList;
    }
}
