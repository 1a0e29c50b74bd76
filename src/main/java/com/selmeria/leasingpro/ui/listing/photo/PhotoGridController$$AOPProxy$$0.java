/*
 * Subclasses PhotoGridController so that six of its methods pass through interceptors before the
 * inherited body runs. Each override builds a MethodInterceptorChain from three things: a small
 * inner Execution object, this proxy, and the interceptor held for that method. It then invokes
 * the chain with the call's arguments as an array. Each Execution keeps those arguments, reports
 * the matching reflective Method, and in invoke calls the superclass body and returns null. The
 * interceptors come in through the constructor along with the controller's four dependencies, and
 * each interceptor decides when and where the wrapped body actually runs.
 */
package com.selmeria.leasingpro.ui.listing.photo;

import android.content.Intent;

import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.ui.BaseSelmeriaActivity;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.List;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;

public class PhotoGridController$$AOPProxy$$0 extends PhotoGridController {

	/**
	 * One interceptor per overridden method. The three UIThreadMethodInterceptor fields wrap the
	 * delete-mode and adapter calls, and the three AsynchronousMethodInterceptor fields wrap the
	 * index update, image processing and batch deletion.
	 */
	private UIThreadMethodInterceptor startDeleteModeInterceptor;
	private UIThreadMethodInterceptor endDeleteModeInterceptor;
	private AsynchronousMethodInterceptor updateMediaEntityIndexesInterceptor;
	private UIThreadMethodInterceptor updateAdapterInterceptor;
	private AsynchronousMethodInterceptor processNewImageInterceptor;
	private AsynchronousMethodInterceptor deleteMarkedInterceptor;

	/**
	 * Passes the first four arguments unchanged to the controller constructor and stores the six
	 * interceptors in the fields of the same names.
	 */
	public PhotoGridController$$AOPProxy$$0(BaseSelmeriaActivity activity, EventManager eventManager, WorkingListing workingListing, ListingDAO listingDAO, UIThreadMethodInterceptor startDeleteModeInterceptor, UIThreadMethodInterceptor endDeleteModeInterceptor, AsynchronousMethodInterceptor updateMediaEntityIndexesInterceptor, UIThreadMethodInterceptor updateAdapterInterceptor, AsynchronousMethodInterceptor processNewImageInterceptor, AsynchronousMethodInterceptor deleteMarkedInterceptor) {
		super(activity, eventManager, workingListing, listingDAO);
		this.startDeleteModeInterceptor = startDeleteModeInterceptor;
		this.endDeleteModeInterceptor = endDeleteModeInterceptor;
		this.updateMediaEntityIndexesInterceptor = updateMediaEntityIndexesInterceptor;
		this.updateAdapterInterceptor = updateAdapterInterceptor;
		this.processNewImageInterceptor = processNewImageInterceptor;
		this.deleteMarkedInterceptor = deleteMarkedInterceptor;
	}

	/**
	 * Calls made from inside the controller, such as from onCreate, toggleDeleteMode or onBack,
	 * reach this override through dynamic dispatch, so they also go through the interceptor.
	 */
	public void startDeleteMode() {
		new MethodInterceptorChain(new StartDeleteModeExecution(), this, startDeleteModeInterceptor)
			.invoke(new Object[0]);
	}

	public void endDeleteMode() {
		new MethodInterceptorChain(new EndDeleteModeExecution(), this, endDeleteModeInterceptor)
			.invoke(new Object[0]);
	}

	public void updateMediaEntityIndexes() {
		new MethodInterceptorChain(new UpdateMediaEntityIndexesExecution(), this, updateMediaEntityIndexesInterceptor)
			.invoke(new Object[0]);
	}

	/**
	 * The list is stored in the Execution, which is what the superclass body receives, and is also
	 * passed in the argument array the chain sees.
	 */
	protected void updateAdapter(List results) {
		new MethodInterceptorChain(new UpdateAdapterExecution(results), this, updateAdapterInterceptor)
			.invoke(new Object[]{results});
	}

	/**
	 * The superclass method declares FileNotFoundException; here that exception is declared on the
	 * Execution's invoke instead, where the superclass body is actually called.
	 */
	public void processNewImage(Intent imageReturnedIntent) {
		new MethodInterceptorChain(new ProcessNewImageExecution(imageReturnedIntent), this, processNewImageInterceptor)
			.invoke(new Object[]{imageReturnedIntent});
	}

	public void deleteMarked() {
		new MethodInterceptorChain(new DeleteMarkedExecution(), this, deleteMarkedInterceptor)
			.invoke(new Object[0]);
	}

	private final class UpdateMediaEntityIndexesExecution
		implements MethodInterceptorChain.MethodExecution
	{


		public UpdateMediaEntityIndexesExecution() {
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			// Looked up by name on the proxy class, so it resolves to this class's own override.
			// The Method describes the call to the chain, while invoke carries it out.
			return PhotoGridController$$AOPProxy$$0.class.getMethod("updateMediaEntityIndexes");
		}

		@Override
		public Object invoke() {
			// The qualified super call reaches the controller's own body; calling the proxy's
			// method here would enter the chain again.
			PhotoGridController$$AOPProxy$$0.super.updateMediaEntityIndexes();
			return null;
		}

	}

	private final class EndDeleteModeExecution
		implements MethodInterceptorChain.MethodExecution
	{


		public EndDeleteModeExecution() {
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			return PhotoGridController$$AOPProxy$$0.class.getMethod("endDeleteMode");
		}

		@Override
		public Object invoke() {
			PhotoGridController$$AOPProxy$$0.super.endDeleteMode();
			return null;
		}

	}

	private final class StartDeleteModeExecution
		implements MethodInterceptorChain.MethodExecution
	{


		public StartDeleteModeExecution() {
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			return PhotoGridController$$AOPProxy$$0.class.getMethod("startDeleteMode");
		}

		@Override
		public Object invoke() {
			PhotoGridController$$AOPProxy$$0.super.startDeleteMode();
			return null;
		}

	}

	private final class DeleteMarkedExecution
		implements MethodInterceptorChain.MethodExecution
	{


		public DeleteMarkedExecution() {
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			return PhotoGridController$$AOPProxy$$0.class.getMethod("deleteMarked");
		}

		@Override
		public Object invoke() {
			PhotoGridController$$AOPProxy$$0.super.deleteMarked();
			return null;
		}

	}

	private final class ProcessNewImageExecution
		implements MethodInterceptorChain.MethodExecution
	{

		/**
		 * Held so invoke passes on the same intent the outer call received. For a camera result
		 * that intent may be null, which the superclass handles.
		 */
		private Intent intent;

		public ProcessNewImageExecution(Intent intent) {
			this.intent = intent;
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			return PhotoGridController$$AOPProxy$$0.class.getMethod("processNewImage", Intent.class);
		}

		@Override
		public Object invoke()
			throws FileNotFoundException
		{
			PhotoGridController$$AOPProxy$$0.super.processNewImage(intent);
			return null;
		}

	}

	private final class UpdateAdapterExecution
		implements MethodInterceptorChain.MethodExecution
	{

		private List list;

		public UpdateAdapterExecution(List list) {
			this.list = list;
		}

		public Method getMethod()
			throws NoSuchMethodException
		{
			return PhotoGridController$$AOPProxy$$0.class.getMethod("updateAdapter", List.class);
		}

		@Override
		public Object invoke() {
			PhotoGridController$$AOPProxy$$0.super.updateAdapter(list);
			return null;
		}

	}

}
