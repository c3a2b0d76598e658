package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.ApplicationConfig;

import java.util.ArrayList;

/**
 * The base message controller
 */
public class PropertyObservable
{
	/**
	 * Listeners keyed by message ID; one listener may be registered under several IDs.
	 */
	public MultiHashMap<Integer, PropertyListener> map = new MultiHashMap<Integer, PropertyListener>();

	public PropertyObservable()
	{

	}
	
	public int getListenerCount(int msgID)
	{
		// No entry for msgID means no listeners, so the count is 0.
		ArrayList<PropertyListener> ls = map.get(msgID);
		if (ls != null)
		{
			return ls.size();
		}
		
		return 0;
	}
	
	public boolean hasListener(int msgID)
	{
		return getListenerCount(msgID) > 0;
	}

	/**
	 * All Message size
	 */
	public int size()
	{
		return map.size();
	}

	/**
	 * set a listener for message notification
	 * 
	 * @param msgID
	 * @param listener
	 */
	public synchronized void setListener(int msgID, PropertyListener listener)
	{
		if (listener != null)
		{
			// Unlike addListener, removes what msgID holds before the put, replacing instead of
			// adding.
			map.remove(msgID);
			map.put(msgID, listener);
		}
	}

	/**
	 * add a listener for message notification
	 * 
	 * @param listener
	 * @param msgIds
	 */
	public synchronized void addListener(PropertyListener listener, int [] msgIds)
	{
		if (listener != null && msgIds != null)
		{
			for (int id : msgIds)
			{
				map.put(id, listener);
			}
		}
	}
	
	public synchronized void addListener1(PropertyListener listener, int ... msgIds)
	{
		if (listener != null && msgIds != null)
		{
			for (int id : msgIds)
			{
				map.put(id, listener);
			}
		}
	}

	/**
	 * add a listener for message notification
	 * @param listener
	 * @param msgId
	 */
	public synchronized void addListener(PropertyListener listener, int msgId)
	{
		if (listener != null)
		{
			map.put(msgId, listener);
		}
	}

	/**
	 * remove a listener from the given messages
	 * 
	 * @param listener
	 * @param msgIds
	 */
	public synchronized void removeListener(PropertyListener listener, int ... msgIds)
	{
		if (listener != null && msgIds != null)
		{
			for (int id : msgIds)
			{
				// Detaches the listener only from the given IDs; removeListener(listener) detaches
				// it from every ID.
				map.remove(id, listener);
			}
		}
	}

	public synchronized void removeListener(PropertyListener listener)
	{
		if (listener != null)
		{
			map.removeValue(listener);
		}
	}

	public synchronized void clearListeners()
	{
		map.clear();
	}

	
	/**
	 * fire event asyn
	 * @param sender
	 * @param msgID
	 * @param args
	 */
	public void fireEvent(final Object sender, final int msgID, final Object...args)
	{
		PropertyListener []arrays = null;
		// Listeners are copied under the lock and called outside it, so they may register or
		// unregister during dispatch.
		synchronized (this)
		{
			final ArrayList<PropertyListener> ls = map.get(msgID);
			if (ls == null)
			{
				return;
			}

			arrays = new PropertyListener[ls.size()];
			ls.toArray(arrays);
			if (arrays == null)
			{
				return;
			}
		}
	
		// Each listener gets its own posted Runnable, so delivery is asynchronous; listeners
		// removed after the copy still get this event.
		for(final PropertyListener observer : arrays)
		{
			if (observer != null)
			{
				if(ApplicationConfig.handler != null){
					ApplicationConfig.handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							observer.onMessageReceive(sender, msgID, args);
						}
					});
				}else{
					com.renvenix.golo3.six.config.ApplicationConfig.handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							observer.onMessageReceive(sender, msgID, args);
						}
					});
				}

			}
		}
	}

	/**
	 * fire event 
	 * 
	 * @param msgID
	 * @param args
	 */
	public void fireEvent(final int msgID, final Object... args)
	{
		// The sender is this observable, and null or empty args become an empty array, so
		// listeners never receive null args.
		if(args!=null&&args.length>0){
			fireEvent(this, msgID, args);
		}else{
			fireEvent(this, msgID, new Object[0]);
		}

	}
}
