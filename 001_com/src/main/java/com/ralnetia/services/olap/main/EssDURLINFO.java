package com.ralnetia.services.olap.main;

/**
 * Drill-through URL definition: its name, its link, whether it applies to level-0 members only,
 * and the drill regions it applies to. The region count is kept apart from the region array.
 */
public class EssDURLINFO
{
    private boolean bIsLevel0;

    private String URLName;

    private String URLLink;

    private int countOfDrillRegions;

    private String[] drillRegions;

    public boolean getBIsLevel0()
    {
        return bIsLevel0;
    }

    public void setBIsLevel0(boolean bIsLevel0)
    {
        this.bIsLevel0 = bIsLevel0;
    }

    public String getURLName()
    {
        return URLName;
    }

    public void setURLName(String URLName)
    {
        this.URLName = URLName;
    }

    public String getURLLink()
    {
        return URLLink;
    }

    public void setURLLink(String URLLink)
    {
        this.URLLink = URLLink;
    }

    public int getCountOfDrillRegions()
    {
        return countOfDrillRegions;
    }

    public void setCountOfDrillRegions(int countOfDrillRegions)
    {
        this.countOfDrillRegions = countOfDrillRegions;
    }

    public String[] getDrillRegions()
    {
        return drillRegions;
    }

    public void setDrillRegions(String[] drillRegions)
    {
        this.drillRegions = drillRegions;
    }
}
