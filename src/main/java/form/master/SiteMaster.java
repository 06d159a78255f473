/*
 * Site list showing siteCode as Code and siteName as Name.
 */
package form.master;

import entity.Site;

import panel.SitePanel;

public class SiteMaster extends BaseMaster {

    public SiteMaster() {
        super(Site.class, new SitePanel(), "Site.findAll", "siteCode", "Code", "siteName", "Name");
    }
}
