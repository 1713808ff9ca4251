/*
 * Shows the status of one InfiniBand module chosen by index 1 or 2. After the master check it
 * loads a BladeSystemEntity with only the InfiniBand query turned on, stops on a failed login, and
 * prints the header and the formatted row if the module is present.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

public class InfinibandStatusCommand extends SuperBladeCommand {
	@Override
	public boolean preValidate() {
		byte ibIndex = Byte.parseByte((String) preParameters.get(1));
		if (ibIndex < 1 || ibIndex > 2) {
			System.out.println("Infiniband Index out of range");
			return false;
		}

		return true;

	}

	@Override
	public void runCommand() throws Exception {
		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}

		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2,
				2, 4);
		// Turning off the full query before turning on the InfiniBand one limits what getData
		// fetches.
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryInfiniBandEntity(true);
		bladeSystem.getData();

		if (!bladeSystem.isLoginSuccessful) {
			System.out.println("Login error!");
			return;
		}

		byte index = Byte.parseByte((String) preParameters.get(1));
		// The index is 1-based and preValidate allows only 1 or 2, so this reads array slot 0 or
		// 1.
		InfiniBandEntity ib = bladeSystem.getInfiniBands()[index - 1];
		if (ib.getPresent() == 0) {
			System.out.println("InfiniBand " + index + " is not present");
			return;
		}

		System.out.print(ib.toFormatedHeader());
		System.out.print(ib.toFormatedString());
	}
}
