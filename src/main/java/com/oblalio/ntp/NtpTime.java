/*
 * Gives NTP-corrected time, syncing on first use by trying four pool servers in order with 1000 ms
 * timeouts; if all fail it returns device time and retries on the next call.
 */
package com.oblalio.ntp;

import android.os.SystemClock;

import java.util.Date;

public class NtpTime {

	private static NtpClient client = null;
	
	public static Date now()
	{
		if(client == null)
		{
			client = new NtpClient();
			if(!client.requestTime("0.pool.ntp.org", 1000))
			{
				if(!client.requestTime("1.pool.ntp.org", 1000))
				{
					if(!client.requestTime("2.pool.ntp.org", 1000))
					{
						if(!client.requestTime("3.pool.ntp.org", 1000))
						{
							client = null;
							return new Date();
						}
					}
				}
			}
		}
		
		return new Date((client.getNtpTime() + SystemClock.elapsedRealtime() - client.getLocalTimestamp()));
	}

}
