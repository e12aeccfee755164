package update;

import com.zaldadex.upgradelib.UpgradeConfig;

/** The application's answer to the upgrade library; it asks nothing more of it. */
public class UpdateCallback implements UpgradeConfig.Callback {}
